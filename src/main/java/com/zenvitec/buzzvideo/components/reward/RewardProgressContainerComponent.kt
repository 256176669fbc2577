/*
 * Builds the reward progress overlay: it inflates a ConstraintLayout into the given container,
 * puts a bottom-text and an inner-text progress view inside it and pins both with a ConstraintSet.
 * After registerStore subscribes it, each store state goes through newState. There the playback
 * position is scaled against the campaign's minimum time into a 0..1000 progress value and the
 * seconds left are worked out, and both values are pushed to the two views. The same state then
 * decides which view shows and whether the whole overlay is visible. releaseStore stops the
 * updates.
 */
package com.zenvitec.buzzvideo.components.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.dpToPx
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class RewardProgressContainerComponent<T : BuzzVideoAppStateContainer>(container: ViewGroup, private val store: Store<T>) : UiComponent, StoreSubscriber<T> {
    companion object {
        const val REWARD_PROGRESS_MARGIN_DP = 8
        /**
         * A 0..1000 range lets the bar move in steps of one thousandth of the minimum time rather
         * than whole percents.
         */
        const val REWARD_PROGRESS_MAX = 1000
    }

    /**
     * Inflated with attach false so that init adds it explicitly; both child views below add
     * themselves to this layout, not to container.
     */
    private val uiView: ConstraintLayout =
        LayoutInflater.from(container.context).inflate(R.layout.bz_video_reward_progress_container, container, false) as ConstraintLayout
    /**
     * Property initializers run before init, so both child views are already inside uiView when
     * applyConstraints clones it.
     */
    private val rewardProgressWithBottomTextView = RewardProgressWithBottomTextView(uiView, store)
    private val rewardProgressWithInnerTextView = RewardProgressWithInnerTextView(uiView, store)

    init {
        container.addView(uiView)
        applyConstraints(uiView)
    }

    override fun getContainerId() = uiView.id

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    /**
     * Copies the layout's current constraints with clone, overrides the edges of both child views
     * and applies the set back to the same layout.
     */
    private fun applyConstraints(rootViewContainer: ConstraintLayout) {
        ConstraintSet().also { set ->
            set.clone(rootViewContainer)
            // Tied to all four parent edges, so the bottom-text view spans the overlay.
            rewardProgressWithBottomTextView.getContainerId().also {
                set.connect(it, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set.connect(it, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                set.connect(it, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                set.connect(it, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
            // Also tied to all four edges, but with 8 dp top and end margins; horizontal bias 1
            // and vertical bias 0 push a smaller view into the top-end corner.
            rewardProgressWithInnerTextView.getContainerId().also {
                set.connect(it, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dpToPx(uiView.context, REWARD_PROGRESS_MARGIN_DP))
                set.connect(it, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                set.connect(it, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(uiView.context, REWARD_PROGRESS_MARGIN_DP))
                set.connect(it, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                set.setHorizontalBias(it, 1f)
                set.setVerticalBias(it, 0f)
            }
        }.also {
            it.applyTo(rootViewContainer)
        }
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        // Played fraction of the minimum time: 4500 ms into a 15000 ms minimum gives 0.3 × 1000 =
        // 300. A minimum of 0 gives Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
        val progress = (buzzVideoState.videoState.currentPosition.toFloat() / buzzVideoState.campaignState.getMinimumTime(buzzVideoState.videoState.totalDuration) * REWARD_PROGRESS_MAX).toInt()
        // For an integer millisecond count, 4500 gives 4 + 1 = 5 and 0 gives 1, so the countdown
        // never reads 0.
        val leftTimeForReward = ((buzzVideoState.rewardState.leftTimeForReward) / 1000) + 1

        //FIXME: uiResourceState는 별도로 propagate되는것이 좋을 것 같음
        rewardProgressWithInnerTextView.setLeftTimeBackgroundResource(buzzVideoState.uiResourceState.videoUiConfig.rewardProgressInnerTextResId)
        rewardProgressWithInnerTextView.setLeftTimeTextSize(buzzVideoState.rewardState.rewardProgressInnerTextSizeSp)

        // Max is set before progress because ProgressBar clamps progress to the current max; a max
        // of 100 would cut 300 down to 100.
        rewardProgressWithBottomTextView.setMaxInProgress(REWARD_PROGRESS_MAX)
        rewardProgressWithInnerTextView.setMaxInProgress(REWARD_PROGRESS_MAX)

        rewardProgressWithBottomTextView.setLeftTime(leftTimeForReward.toString())
        rewardProgressWithInnerTextView.setLeftTime(leftTimeForReward.toString())

        when (buzzVideoState.campaignState.isParticipated) {
            true -> {
                rewardProgressWithBottomTextView.setProgress(REWARD_PROGRESS_MAX)
                rewardProgressWithInnerTextView.setProgress(REWARD_PROGRESS_MAX)
                rewardProgressWithBottomTextView.showRewardedCheck()
                rewardProgressWithInnerTextView.showRewardedCheck()
                rewardProgressWithBottomTextView.hideLeftTime()
                rewardProgressWithInnerTextView.hideLeftTime()
            }
            else -> {
                rewardProgressWithBottomTextView.setProgress(progress)
                rewardProgressWithInnerTextView.setProgress(progress)
                rewardProgressWithBottomTextView.hideRewardedCheck()
                rewardProgressWithInnerTextView.hideRewardedCheck()
                rewardProgressWithBottomTextView.showLeftTime()
                rewardProgressWithInnerTextView.showLeftTime()
            }
        }

        when {
            // The bottom-text bar shows only while the controller is shown and the video has
            // started or the reward is earned.
            buzzVideoState.controllerState.controllerShown -> {
                when {
                    buzzVideoState.campaignState.isParticipated || buzzVideoState.videoState.isStarted -> rewardProgressWithBottomTextView.show()
                    else -> rewardProgressWithBottomTextView.hide()
                }
            }
            else -> rewardProgressWithBottomTextView.hide()
        }
        when {
            buzzVideoState.videoState.isPlaying -> {
                when {
                    buzzVideoState.campaignState.isParticipated -> rewardProgressWithInnerTextView.hide()
                    else -> rewardProgressWithInnerTextView.show()
                }

            }
            else -> rewardProgressWithInnerTextView.hide()
        }

        // minimum time of 3 sec or less
        if (buzzVideoState.campaignState.isParticipated || buzzVideoState.campaignState.getMinimumTime(buzzVideoState.videoState.totalDuration) > 3000) {
            uiView.visibility = View.VISIBLE
        } else {
            uiView.visibility = View.GONE
        }

        // Runs after the block above, so reaching the minimum time hides the overlay even when
        // participation made it visible.
        if (buzzVideoState.campaignState.getMinimumTime(buzzVideoState.videoState.totalDuration) <= buzzVideoState.videoState.currentPosition) {
            uiView.visibility = View.GONE
        }

        // Called on every state, so the inner view's progress track stays invisible whatever the
        // state.
        rewardProgressWithInnerTextView.hideProgress()
    }
}
