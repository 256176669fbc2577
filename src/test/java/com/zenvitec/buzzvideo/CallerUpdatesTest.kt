/*
 * Drives a VideoHarness's view through its public update methods and checks the results both in
 * the store's state and in the inflated views. The first test applies four updates before a single
 * idle, so all of their effects must settle once the main looper drains. The second test sets the
 * landed flag with direct store dispatches, to show that the "IfNotLanded" calls are ignored while
 * landed and act again once the overlay is destroyed. The third replaces the whole state during
 * playback and checks that playback starts over from the new state.
 */
package com.zenvitec.buzzvideo

import android.view.View
import android.widget.ImageButton
import com.zenvitec.buzzvideo.VideoHarness.Companion.campaign
import com.zenvitec.buzzvideo.VideoHarness.Companion.vast
import com.zenvitec.buzzvideo.model.VideoUiConfig
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.VideoState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Guards job 9: the caller's update methods reach the state and the screen. */
@RunWith(RobolectricTestRunner::class)
class CallerUpdatesTest {
    @Test
    fun updatesReachStateAndScreen() {
        val h = VideoHarness()
        // The later checks on volume, on the sound button's selection and on the finished panel
        // rest on the 0f volume and isFinished = true passed here.
        h.view.updateCampaign(9L, true, listOf("https://b"), mapOf("k" to "v"), "pay", 0f, isFinished = true)
        h.view.updateVideoUiConfig(VideoUiConfig(playBtnResId = R.drawable.bz_video_btn_video_restart))
        h.view.updateAutoPlayEnabled(false)
        h.view.updateVisibilityIfNotLanded(true)
        h.idle()
        with(h.state) {
            // Packing the five campaign fields into one list compares them in a single assertion,
            // so a failure shows every field at once.
            assertEquals(listOf(9L, true, listOf("https://b"), mapOf("k" to "v"), "pay"),
                campaignState.run { listOf(id, isParticipated, clickBeacons, extra, payload) })
            assertEquals(0f, videoState.volume, 0f)
            assertFalse(configState.autoPlayEnabled)
            assertTrue(visible)
        }
        assertTrue(h.view.isVideoFinished())
        assertEquals(View.VISIBLE, h.find<View>(R.id.bzVideoFinishedPanelRoot).visibility)
        assertFalse(h.find<View>(R.id.bzVideoSoundRoot).isSelected)
        val playBtn = h.find<ImageButton>(R.id.controllerPlayBtn)
        // createdFromResId from the Robolectric shadow gives the resource the play button's
        // drawable came from, showing that the VideoUiConfig reached the controller.
        assertEquals(R.drawable.bz_video_btn_video_restart, shadowOf(playBtn.drawable).createdFromResId)
    }

    @Test
    fun visibilityAndPauseAreIgnoredWhileLanded() {
        val h = VideoHarness()
        h.showAndPlay()
        // Dispatching VideoOverlayCreated directly marks the view as landed without opening any
        // landing screen.
        h.view.store.dispatch(LandingAction.VideoOverlayCreated)
        h.view.updateVisibilityIfNotLanded(false)
        h.view.pauseVideoIfNotLanded()
        h.idle()
        // While landed, both calls were ignored: the view stays visible and keeps playing.
        assertTrue(h.state.visible)
        assertTrue(h.view.isVideoPlaying())
        h.view.store.dispatch(LandingAction.VideoOverlayDestroyed)
        h.view.updateVisibilityIfNotLanded(false)
        h.view.pauseVideoIfNotLanded()
        h.idle()
        // After VideoOverlayDestroyed the same two calls take effect.
        assertFalse(h.state.visible)
        assertTrue(h.view.isVideoPaused())
    }

    @Test
    fun resetByStateStopsReplacesAndReloads() {
        val h = VideoHarness()
        h.showAndPlay()
        h.advance(1_000)
        // Clearing the events here limits the final check to what happens after the reset.
        h.events.clear()
        // The 4-second tag and the 0.3 volume differ from the 10-second default ad and full
        // volume, so the checks below can tell the new state from the old.
        h.view.resetByState(BuzzVideoState(campaignState = campaign(vast("00:00:04")), videoState = VideoState(volume = 0.3f)))
        h.advance(1_000)
        // A second after the reset the video state equals a fresh VideoState carrying only the new
        // volume, and the fetched item is gone, so the old playback was stopped.
        assertEquals(VideoState(volume = 0.3f), h.state.videoState)
        assertNull(h.state.campaignState.videoItem)
        h.showAndPlay()
        h.advance(500)
        // 4_000 ms comes from the "00:00:04" duration of the new tag, showing that the replacing
        // campaign was the one loaded.
        assertEquals(4_000L, h.state.videoState.totalDuration)
        assertEquals(listOf("onVolumeChanged(0.3)", "onStarted"), h.events)
    }
}
