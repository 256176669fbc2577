/*
 * Plays the default ad, 10 seconds long as ShowAdTest shows, past its end and checks the finished
 * panel. advance(10_500) runs half a second beyond the total duration so the end is surely
 * reached. The replay button shows only when the campaign allows replay, and tapping it restarts
 * playback and hides the panel again.
 */
package com.zenvitec.buzzvideo

import android.view.View
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards job 5: the finished panel at the end, replay only when allowed, and a replay tap plays again. */
@RunWith(RobolectricTestRunner::class)
class FinishReplayTest {
    @Test
    fun finishedPanelReplayPlaysFromTheStart() {
        val h = VideoHarness()
        h.showAndPlay()
        h.advance(10_500)
        val panel = h.find<View>(R.id.bzVideoFinishedPanelRoot)
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(View.VISIBLE, h.find<View>(R.id.finishedPanelReplayButton).visibility)
        h.click(R.id.finishedPanelReplayButton)
        h.advance(1_000)
        assertTrue(h.view.isVideoPlaying())
        // One second after the replay tap the position lies between 1 and 1999 ms, so playback
        // restarted from the start rather than resuming at the end.
        assertTrue(h.state.videoState.currentPosition in 1 until 2_000)
        assertEquals(View.GONE, panel.visibility)
        assertTrue("onReplay" in h.events)
    }

    @Test
    fun noReplayButtonWithoutAllowReplay() {
        val h = VideoHarness(BuzzVideoState(campaignState = VideoHarness.campaign(allowReplay = false)))
        h.showAndPlay()
        h.advance(10_500)
        assertEquals(View.VISIBLE, h.find<View>(R.id.bzVideoFinishedPanelRoot).visibility)
        assertEquals(View.GONE, h.find<View>(R.id.finishedPanelReplayButton).visibility)
    }
}
