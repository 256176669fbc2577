package com.zenvitec.buzzvideo.example

import android.os.Looper.getMainLooper
import android.view.View
import com.zenvitec.buzzvideo.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Runs the example under Robolectric: starts ExampleActivity, taps play, lets the main looper's
 * clock run through the 10 s ad and prints what the host heard.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleLauncher {
    @Test
    fun run() {
        // The player's progress ticks run on the computation scheduler: step it along with the
        // main looper, whose clock Robolectric moves.
        val ticks = TestScheduler()
        // Set before the activity is built, so the view's computation work runs on ticks.
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()

        activity.findViewById<View>(R.id.controllerPlayBtn).performClick()
        // 110 steps of 100 ms move both clocks 11 s, a second past the ad's 10 s.
        repeat(110) {
            // Due main-looper tasks run first, then the ticks, then whatever the ticks posted.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            ticks.advanceTimeBy(100, TimeUnit.MILLISECONDS)
            shadowOf(getMainLooper()).idle()
        }

        println("== events heard by the host, in order ==")
        activity.events.forEach { println("  $it") }
        val state = activity.videoView.store.state.buzzVideoState
        println("== final state ==")
        println("  video: ${state.videoState}")
        println("  campaign participated: ${state.campaignState.isParticipated}, video item: ${state.campaignState.videoItem}")
        println("  reward requested on progress: ${state.rewardState.requestedRewardOnProgress}")
        println("  finished panel shown: ${activity.findViewById<View>(R.id.finishedPanelReplayButton).isShown}")
        // Restores the default schedulers for later tests in the same JVM.
        RxJavaPlugins.reset()
    }
}
