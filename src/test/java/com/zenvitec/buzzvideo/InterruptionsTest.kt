/*
 * Drives phone-call and audio-focus changes through Robolectric shadows of TelephonyManager and
 * AudioManager, idling after each so the view's listeners run. A ring followed by idle leaves the
 * video paused until a play tap, and a focus loss pauses it; a transient duck lowers the volume
 * once, and a gain restores it. Once the view is removed from its parent, the video state is back
 * to a fresh VideoState, no further action reaches the middleware, and audio focus has been
 * abandoned.
 */
package com.zenvitec.buzzvideo

import android.media.AudioManager
import android.telephony.TelephonyManager
import android.view.ViewGroup
import com.zenvitec.buzzvideo.redux.VideoState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Guards job 10: a phone call or an audio-focus loss pauses the video, a duck lowers it, and detaching releases the player. */
@RunWith(RobolectricTestRunner::class)
class InterruptionsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val phone = shadowOf(app.getSystemService(TelephonyManager::class.java))
    private val audio = shadowOf(app.getSystemService(AudioManager::class.java))

    private fun call(h: VideoHarness, state: Int) {
        phone.setCallState(state)
        h.idle()
    }

    private fun focus(h: VideoHarness, change: Int) {
        // The listener comes from the last focus request, so this works only after playback has
        // requested audio focus.
        audio.lastAudioFocusRequest.listener.onAudioFocusChange(change)
        h.idle()
    }

    @Test
    fun callAndFocusLossPauseAndDetachReleases() {
        val overlay = RecordingOverlay()
        val h = VideoHarness(overlayProvider = overlay)
        h.showAndPlay()
        call(h, TelephonyManager.CALL_STATE_RINGING)
        // Going back to idle does not resume; the video stays paused until the play tap.
        call(h, TelephonyManager.CALL_STATE_IDLE)
        assertTrue(h.view.isVideoPaused())
        h.click(R.id.controllerPlayBtn)
        assertTrue(h.view.isVideoPlaying())
        focus(h, AudioManager.AUDIOFOCUS_LOSS)
        assertTrue(h.view.isVideoPaused())

        h.click(R.id.controllerPlayBtn)
        h.advance(1_000)
        (h.view.parent as ViewGroup).removeView(h.view)
        h.idle()
        // Cleared after the detach, so any action caused by the later time or call would show up.
        overlay.actions.clear()
        h.advance(10_000)
        call(h, TelephonyManager.CALL_STATE_RINGING)
        assertEquals(VideoState(), h.state.videoState)
        assertEquals(emptyList<Any>(), overlay.actions)
        assertNotNull(audio.lastAbandonedAudioFocusListener)
    }

    @Test
    fun duckLowersVolumeOnceUntilGain() {
        val h = VideoHarness()
        h.showAndPlay()
        focus(h, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        // Two ducks in a row still give 0.2 rather than 0.2 × 0.2 = 0.04, so the lowered volume is
        // applied once, not compounded.
        focus(h, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        assertEquals(0.2f, h.state.videoState.volume, 0f)
        assertTrue(h.view.isVideoPlaying())
        focus(h, AudioManager.AUDIOFOCUS_GAIN)
        // The gain restores the volume of 1 that was in effect before the duck.
        assertEquals(1f, h.state.videoState.volume, 0f)
    }
}
