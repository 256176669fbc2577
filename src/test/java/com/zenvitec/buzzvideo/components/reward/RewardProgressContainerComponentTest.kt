/*
 * Renders the reward progress container component from one store with the app reducer and no
 * middleware. render dispatches a whole BuzzVideoState with a 30-second video. The tests read
 * visibility, countdown text and progress off the container's root, its bottom bar and its inner
 * bar. A standalone inner bar component on the same store is checked as well.
 */
package com.zenvitec.buzzvideo.components.reward

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.model.MinimumTime
import com.zenvitec.buzzvideo.model.VideoItem
import com.zenvitec.buzzvideo.reducers.BuzzVideoAppReducer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.CampaignState
import com.zenvitec.buzzvideo.redux.ControllerState
import com.zenvitec.buzzvideo.redux.RewardState
import com.zenvitec.buzzvideo.redux.StateAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Guards when the reward countdown, its two bars and the earned check are shown (job 4). */
@RunWith(RobolectricTestRunner::class)
class RewardProgressContainerComponentTest {
    private val container = ConstraintLayout(RuntimeEnvironment.getApplication())
    private val store = Store(BuzzVideoAppReducer(), emptyList(), BuzzVideoAppState())

    init {
        RewardProgressContainerComponent(container, store).registerStore()
    }

    /**
     * Initialised after init, since Kotlin runs initialisers and init blocks in source order, so
     * the component's views already exist here.
     */
    private val root: View = container.requireViewById(R.id.bzVideoRewardProgressContainerRoot)
    private val bottom: View = container.requireViewById(R.id.bzVideoRewardProgressBottomTextRoot)
    private val inner: View = container.requireViewById(R.id.bzVideoRewardProgressInnerTextRoot)

    /**
     * Each call replaces the whole state, so unset arguments fall back to these defaults, not to
     * the previous render; the minimum is worked out against the fixed 30,000 ms duration.
     */
    private fun render(
        minimumSec: Int = 15, position: Long = 0, participated: Boolean = false, playing: Boolean = false,
        started: Boolean = false, controller: Boolean = true, leftTime: Long = 0
    ) = store.dispatch(StateAction.UpdateBuzzVideoState(BuzzVideoState(
        videoState = VideoState(currentPosition = position, totalDuration = 30_000, isPlaying = playing, isStarted = started),
        campaignState = CampaignState(isParticipated = participated, videoItem = VideoItem(MinimumTime(MinimumTime.Type.Time, minimumSec), "", "", "", false)),
        controllerState = ControllerState(controllerShown = controller),
        rewardState = RewardState(leftTimeForReward = leftTime)
    )))

    /** Visibility of a bar's countdown text and of its check. */
    private fun countdownAndCheck(bar: View) = listOf(R.id.rewardProgressLeftTime, R.id.rewardProgressCheck).map { bar.requireViewById<View>(it).visibility }

    @Test
    fun containerShowsAboveThreeSecondsOrParticipatedUntilTheMinimumTime() {
        render(minimumSec = 4)
        assertEquals(View.VISIBLE, root.visibility)
        // A 3 s minimum hides the container unless participated is set.
        render(minimumSec = 3)
        assertEquals(View.GONE, root.visibility)
        render(minimumSec = 3, participated = true)
        assertEquals(View.VISIBLE, root.visibility)
        // Position 4,000 ms reaches a 4 s minimum, which hides the container whether or not
        // participated is set.
        render(minimumSec = 4, position = 4_000)
        assertEquals(View.GONE, root.visibility)
        render(minimumSec = 4, position = 4_000, participated = true)
        assertEquals(View.GONE, root.visibility)
    }

    @Test
    fun bottomBarNeedsControllerAndStartOrParticipation() {
        render(started = true)
        assertEquals(View.VISIBLE, bottom.visibility)
        render()
        assertEquals(View.GONE, bottom.visibility)
        render(participated = true)
        assertEquals(View.VISIBLE, bottom.visibility)
        // Hiding the controller hides the bottom bar even when started and participated.
        render(started = true, participated = true, controller = false)
        assertEquals(View.GONE, bottom.visibility)
    }

    @Test
    fun innerBarOnlyWhilePlayingBeforeParticipation() {
        render(playing = true)
        assertEquals(View.VISIBLE, inner.visibility)
        render(playing = true, participated = true)
        assertEquals(View.GONE, inner.visibility)
        render(playing = false)
        assertEquals(View.GONE, inner.visibility)
    }

    @Test
    fun standaloneInnerBarKeepsThePlaybackRuleAndHidesAtThreeSecondsOrLess() {
        val standaloneContainer = ConstraintLayout(RuntimeEnvironment.getApplication())
        // Shares store with the container's component, so each render updates both.
        RewardProgressWithInnerTextComponent(standaloneContainer, store).registerStore()
        val standalone: View = standaloneContainer.requireViewById(R.id.bzVideoRewardProgressInnerTextRoot)
        render(playing = true)
        assertEquals(View.VISIBLE, standalone.visibility)
        render(playing = false)
        assertEquals(View.GONE, standalone.visibility)
        render(playing = true, participated = true)
        assertEquals(View.GONE, standalone.visibility)
        // A 3 s minimum hides it even while playing.
        render(minimumSec = 3, playing = true)
        assertEquals(View.GONE, standalone.visibility)
    }

    @Test
    fun countdownBeforeParticipationCheckAfter() {
        // With the default 15 s minimum, 4,200 ms left shows as 5, and 4,500 ms of the 15,000 ms
        // minimum shows as 300 of 1,000.
        render(position = 4_500, leftTime = 4_200)
        assertEquals("5", bottom.requireViewById<TextView>(R.id.rewardProgressLeftTime).text.toString())
        assertEquals(300, bottom.requireViewById<ProgressBar>(R.id.rewardProgress).progress)
        assertEquals(listOf(View.VISIBLE, View.GONE), countdownAndCheck(bottom))
        // The inner bar's check is INVISIBLE, keeping its space, where the bottom bar's is GONE.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), countdownAndCheck(inner))
        render(position = 4_500, participated = true)
        // After participation the bar reads 1,000, full on that scale.
        assertEquals(1_000, bottom.requireViewById<ProgressBar>(R.id.rewardProgress).progress)
        assertEquals(listOf(View.GONE, View.VISIBLE), countdownAndCheck(bottom))
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), countdownAndCheck(inner))
    }
}
