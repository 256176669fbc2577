package com.zenvitec.buzzvideo.redux

/**
 * Time left until the reward is due, whether the on-progress request went out, and the size of
 * the countdown text.
 */
data class RewardState(
    var leftTimeForReward: Long = 0L,
    var requestedRewardOnProgress: Boolean = false,
    var rewardProgressInnerTextSizeSp: Float = 12f
)
