/*
 * Drives a single inner-text progress view straight from store state, without the overlay
 * container. The view adds itself directly to the given container, so getContainerId reports that
 * view's id. After registerStore, each newState sets styling, max, progress and countdown, then
 * picks the check mark or the countdown by participation. Last, it decides visibility from
 * playback, participation and the minimum time.
 */
package com.zenvitec.buzzvideo.components.reward

import android.view.ViewGroup
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class RewardProgressWithInnerTextComponent<T: BuzzVideoAppStateContainer>(container: ViewGroup, private val store: Store<T>) : UiComponent, StoreSubscriber<T> {
    companion object {
        const val REWARD_PROGRESS_MAX = 1000
    }

    private val innerTextView = RewardProgressWithInnerTextView(container, store)

    override fun getContainerId() = innerTextView.getContainerId()

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    /**
     * Unlike the container, this never hides on reaching the minimum time and never calls
     * hideProgress, so the bar track keeps the visibility the layout gives it.
     */
    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        // Same scaling as the container: 3000 ms into a 12000 ms minimum gives 250 of 1000.
        val progress = (buzzVideoState.videoState.currentPosition.toFloat() / buzzVideoState.campaignState.getMinimumTime(buzzVideoState.videoState.totalDuration) * REWARD_PROGRESS_MAX).toInt()
        val leftTimeForReward = ((buzzVideoState.rewardState.leftTimeForReward) / 1000) + 1

        //FIXME: uiResourceState는 별도로 propagate되는것이 좋을 것 같음
        innerTextView.setLeftTimeBackgroundResource(buzzVideoState.uiResourceState.videoUiConfig.rewardProgressInnerTextResId)
        innerTextView.setLeftTimeTextSize(buzzVideoState.rewardState.rewardProgressInnerTextSizeSp)

        // Set before setProgress because ProgressBar clamps progress to the current max.
        innerTextView.setMaxInProgress(REWARD_PROGRESS_MAX)

        innerTextView.setLeftTime(leftTimeForReward.toString())

        // Participation fills the bar and swaps the countdown for the check mark; otherwise the
        // computed progress is shown.
        when (buzzVideoState.campaignState.isParticipated) {
            true -> {
                innerTextView.setProgress(REWARD_PROGRESS_MAX)
                innerTextView.showRewardedCheck()
                innerTextView.hideLeftTime()
            }
            else -> {
                innerTextView.setProgress(progress)
                innerTextView.hideRewardedCheck()
                innerTextView.showLeftTime()
            }
        }

        when {
            // Visibility from playback and participation; the block below may only hide it.
            buzzVideoState.videoState.isPlaying -> {
                when {
                    buzzVideoState.campaignState.isParticipated -> innerTextView.hide()
                    else -> innerTextView.show()
                }
            }
            else -> innerTextView.hide()
        }

        when {
            // A minimum time of 3000 ms or less hides the bar, as the container hides its own.
            buzzVideoState.campaignState.getMinimumTime(buzzVideoState.videoState.totalDuration) <= 3000 -> innerTextView.hide()
        }
    }
}
