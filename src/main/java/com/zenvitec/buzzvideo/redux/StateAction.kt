package com.zenvitec.buzzvideo.redux

sealed class StateAction : BuzzVideoAction {
    /**
     * Replaces the whole video state at once.
     */
    data class UpdateBuzzVideoState(val buzzVideoState: BuzzVideoState) : StateAction()
}
