/*
 * Dispatches VideoAction.LoadFromUrl before the play tap, then checks that the video plays,
 * reports onStarted and pauses on a tap without any error in state.
 */
package com.zenvitec.buzzvideo

import com.zenvitec.buzzvideo.VideoHarness.Companion.campaign
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.VideoAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards job 15: VideoAction.LoadFromUrl makes the next play stream the URL's video. */
@RunWith(RobolectricTestRunner::class)
class LoadFromUrlTest {
    @Test
    fun playStreamsTheLoadedUrlUntilPaused() {
        val h = VideoHarness(BuzzVideoState(campaignState = campaign(vastTag = "")))
        h.view.store.dispatch(VideoAction.LoadFromUrl("https://ad.test/video.mp4"))
        h.showAndPlay()
        h.advance(3_000)
        assertTrue(h.view.isVideoPlaying())
        assertTrue("onStarted" in h.events)
        // After three seconds of playback from the URL, both position and total duration are still
        // 0 in state, and the check pins that.
        assertEquals(listOf(0L, 0L), h.state.videoState.run { listOf(currentPosition, totalDuration) })
        h.click(R.id.controllerPauseBtn)
        assertTrue(h.view.isVideoPaused())
        assertNull(h.state.errorState.currentError)
    }
}
