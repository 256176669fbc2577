package com.zenvitec.buzzvideo

import com.zenvitec.buzzvideo.auth.VideoAuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards job 12: a refusing click checker or a logged-out auth manager stops the taps' actions until allowed again. */
@RunWith(RobolectricTestRunner::class)
class GatingTest {
    /** Taps play while refused, then allows and checks nothing had played; then a tap plays. */
    private fun assertBlockedUntilAllowed(h: VideoHarness, allow: () -> Unit) {
        // The play tap is refused, so nothing may play during the wait.
        h.showAndPlay()
        h.advance(500)
        // Allowing later must not replay the refused tap: position stays 0 and onStarted is
        // unheard.
        allow()
        h.advance(500)
        assertEquals(0L, h.state.videoState.currentPosition)
        assertFalse("onStarted" in h.events)
        h.showAndPlay()
        h.advance(500)
        assertTrue(h.view.isVideoPlaying())
        assertTrue("onStarted" in h.events)
    }

    @Test
    fun refusedClickKeepsPlayTapFromPlaying() {
        val h = VideoHarness()
        h.canClick = false
        assertBlockedUntilAllowed(h) { h.canClick = true }
    }

    @Test
    fun loggedOutKeepsPlayAndLandingTapsFromActing() {
        var login = true
        val h = VideoHarness(authManager = VideoAuthManager { login })
        // Logged out after construction, so the goto tap below is refused too.
        login = false
        h.click(R.id.finishedPanelGotoButton)
        assertBlockedUntilAllowed(h) { login = true }
        // The refused goto tap never opened the browser.
        assertEquals(emptyList<String>(), h.browserUrls)
    }
}
