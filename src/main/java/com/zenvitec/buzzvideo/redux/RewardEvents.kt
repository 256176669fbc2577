/*
 * Reward steps: countdown updates, the on-progress request and the postback request.
 */
package com.zenvitec.buzzvideo.redux

sealed class RewardEvents : BuzzVideoAction {
    data class RewardProgressLeftTimeChanged(val leftTime: Long) : RewardEvents()
    object RequestedRewardOnProgress : RewardEvents()
    object RequestRewardPostback : RewardEvents()
}
