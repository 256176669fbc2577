package com.zenvitec.buzzvideo

/**
 * The caller's ear for the reward postback, called by RewardMiddleware.
 */
interface VideoRewardEventListener {
    fun onRequested()
    fun onSuccess()
    /**
     * A failed postback can be retried from the reward alert button.
     */
    fun onFailure(throwable: Throwable)
}
