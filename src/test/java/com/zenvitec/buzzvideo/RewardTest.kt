/*
 * Plays the default ad and follows the reward countdown in rewardProgressLeftTime. The label reads
 * 4 at 1 s and 1 at 4 s, so the minimum time is 5 s: the postback goes out when the next second
 * passes and is not sent again later. When the postback fails, the finished panel shows the alert
 * button instead of goto; tapping it retries, and on success swaps the two back.
 */
package com.zenvitec.buzzvideo

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/** Guards job 4: countdown, one postback at the minimum time, participation, and the retry on failure. */
@RunWith(RobolectricTestRunner::class)
class RewardTest {
    /**
     * Only these three listener events concern the reward, so the others are filtered out before
     * comparing.
     */
    private val rewardEvents = setOf("onRequested", "onSuccess", "onFailure")

    @Test
    fun countdownThenOnePostbackAtMinimumTime() {
        val h = VideoHarness()
        h.showAndPlay()
        h.advance(1_000)
        val text = h.find<TextView>(R.id.rewardProgressLeftTime)
        val left = h.state.rewardState.leftTimeForReward
        assertEquals("4", text.text.toString())
        h.advance(3_000)
        // leftTimeForReward has fallen since the first reading but has not reached zero before the
        // minimum time.
        assertTrue(h.state.rewardState.leftTimeForReward in 1 until left)
        assertEquals("1", text.text.toString())
        assertTrue(h.postbacks.isEmpty())
        h.advance(1_000)
        assertEquals(listOf("https://ad.test/postback"), h.postbacks)
        h.advance(5_500)
        assertEquals(listOf("https://ad.test/postback"), h.postbacks)
        assertTrue(h.state.campaignState.isParticipated)
        assertEquals(listOf("onRequested", "onSuccess"), h.events.filter { it in rewardEvents })
    }

    @Test
    fun failedPostbackShowsAlertWhoseTapRetries() {
        val h = VideoHarness()
        h.postbackError = IOException("down")
        h.showAndPlay()
        h.advance(10_500)
        val alert = h.find<View>(R.id.finishedPanelAlertButton)
        val goto = h.find<View>(R.id.finishedPanelGotoButton)
        assertEquals(View.VISIBLE, alert.visibility)
        assertEquals(View.GONE, goto.visibility)
        assertFalse(h.state.campaignState.isParticipated)
        h.postbackError = null
        h.click(R.id.finishedPanelAlertButton)
        // The alert tap sends the second postback at once, with no time advanced.
        assertEquals(2, h.postbacks.size)
        assertTrue(h.state.campaignState.isParticipated)
        assertEquals(View.GONE, alert.visibility)
        assertEquals(View.VISIBLE, goto.visibility)
        assertEquals(listOf("onRequested", "onFailure", "onRequested", "onSuccess"), h.events.filter { it in rewardEvents })
    }
}
