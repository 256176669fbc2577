/*
 * Taps the finished panel's goto button and checks the browser URLs and the tracking batches sent.
 * During playback the tap pauses the video and the batch holds the VAST click URL followed by the
 * landed URL; before any fetch the batch holds only the VAST click URL, while the browser still
 * opens.
 */
package com.zenvitec.buzzvideo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards job 6: the goto tap pauses, opens the click-through in the browser and sends the landing trackings. */
@RunWith(RobolectricTestRunner::class)
class LandingBrowserTest {
    @Test
    fun gotoTapPausesOpensBrowserAndTracks() {
        val h = VideoHarness()
        h.showAndPlay()
        h.click(R.id.finishedPanelGotoButton)
        assertTrue(h.view.isVideoPaused())
        assertEquals(listOf("https://ad.test/landing"), h.browserUrls)
        // last() picks the landing batch, since an earlier batch holds the start beacon.
        assertEquals(listOf("https://ad.test/vast-click", "https://ad.test/landed"), h.eventUrls.last())
        assertTrue("onLanding" in h.events)
    }

    @Test
    fun landingBeforeFetchSendsOnlyVastTrackings() {
        val h = VideoHarness()
        h.click(R.id.finishedPanelGotoButton)
        assertEquals(listOf("https://ad.test/landing"), h.browserUrls)
        assertEquals(listOf(listOf("https://ad.test/vast-click")), h.eventUrls)
    }
}
