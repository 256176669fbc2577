package com.zenvitec.buzzvideo.redux

/**
 * The library's own app state: just the video state.
 */
data class BuzzVideoAppState(val buzzVideoState: BuzzVideoState = BuzzVideoState()) : BuzzVideoAppStateContainer {
    /**
     * Hands the property to generic code that only knows BuzzVideoAppStateContainer.
     */
    override fun buzzVideoState() = buzzVideoState
}
