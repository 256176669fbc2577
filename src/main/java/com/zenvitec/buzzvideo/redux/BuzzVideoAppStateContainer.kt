package com.zenvitec.buzzvideo.redux

/**
 * Any app state that holds a BuzzVideoState, so the generic middlewares and components can read it.
 */
interface BuzzVideoAppStateContainer {
    /**
     * A host state that embeds the video state returns that slice here.
     */
    fun buzzVideoState(): BuzzVideoState
}
