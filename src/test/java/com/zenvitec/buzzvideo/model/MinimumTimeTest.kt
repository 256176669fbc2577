package com.zenvitec.buzzvideo.model

import com.zenvitec.buzzvideo.model.MinimumTime.Type
import com.zenvitec.buzzvideo.redux.CampaignState
import org.junit.Assert.assertEquals
import org.junit.Test

/** Guards the watch time a reward is due at: per type, clamped to the video, in ms on the campaign. */
class MinimumTimeTest {
    private fun seconds(type: Type, value: Int, durationMs: Long) = MinimumTime(type, value).makeMinimumTimeInSecond(durationMs)

    @Test
    fun eachTypeGivesItsSecondsClampedToTheVideo() {
        // PlayEnd and Unknown use the whole video in whole seconds, rounded down: 45 999 ms gives
        // 45.
        assertEquals(45L, seconds(Type.PlayEnd, 5, 45_999))
        assertEquals(45L, seconds(Type.Unknown, 5, 45_000))
        assertEquals(1L, seconds(Type.PlayStart, 5, 45_000))
        // 30 % of 45 s is 13.5, rounded down to 13.
        assertEquals(13L, seconds(Type.Percentage, 30, 45_000))
        assertEquals(20L, seconds(Type.Time, 20, 45_000))
        // Clamp to [1, durationSec], from above and from below.
        assertEquals(45L, seconds(Type.Time, 100, 45_000))
        assertEquals(45L, seconds(Type.Percentage, 200, 45_000))
        assertEquals(1L, seconds(Type.Time, 0, 45_000))
        assertEquals(1L, seconds(Type.Percentage, 1, 45_000))
        assertEquals(1L, seconds(Type.PlayEnd, 5, 999))
        // No known duration: no minimum.
        assertEquals(-1L, seconds(Type.Time, 20, 0))
        assertEquals(-1L, seconds(Type.PlayStart, 20, -5))
    }

    @Test
    fun campaignGivesMillisecondsOrMinusOneWithoutVideoItem() {
        val item = VideoItem(MinimumTime(Type.Time, 20), "", "", "", false)
        // The campaign gives milliseconds: 20 s becomes 20 000.
        assertEquals(20_000L, CampaignState(videoItem = item).getMinimumTime(45_000))
        assertEquals(-1L, CampaignState().getMinimumTime(45_000))
    }
}
