package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoError

sealed class ErrorEvents : BuzzVideoAction {
    /**
     * RewardMiddleware raises its postback errors with isFatal false: the alert button retries
     * them.
     */
    data class Error(val videoError: VideoError, val isFatal: Boolean = true) : ErrorEvents()

    /**
     * Clears the reward postback's error status, not the other errors.
     */
    object ClearRewardPostbackErrorStatus : ErrorEvents()
}
