/*
 * Taps the sound button twice, starting at the default volume of 1. Each tap flips the volume in
 * state and in the player between 1 and 0, the button's selected flag follows the unmuted sound,
 * and onVolumeChanged reports every value.
 */
package com.zenvitec.buzzvideo

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards job 8: the sound button mutes and unmutes the player, its selector follows, the listener hears it. */
@RunWith(RobolectricTestRunner::class)
class SoundTest {
    @Test
    fun soundButtonMutesAndUnmutes() {
        val h = VideoHarness()
        val sound = h.find<View>(R.id.bzVideoSoundRoot)
        h.click(R.id.bzVideoSoundRoot)
        assertEquals(0f, h.state.videoState.volume)
        assertEquals(0f, h.exo.volume)
        assertFalse(sound.isSelected)
        h.click(R.id.bzVideoSoundRoot)
        assertEquals(1f, h.state.videoState.volume)
        assertEquals(1f, h.exo.volume)
        assertTrue(sound.isSelected)
        // The first 1.0 is reported before any tap, so three reports follow two taps.
        assertEquals(listOf("onVolumeChanged(1.0)", "onVolumeChanged(0.0)", "onVolumeChanged(1.0)"), h.events)
    }
}
