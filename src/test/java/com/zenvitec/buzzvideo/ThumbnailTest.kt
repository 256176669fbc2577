package com.zenvitec.buzzvideo

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import com.zenvitec.buzzvideo.VideoHarness.Companion.campaign
import com.zenvitec.buzzvideo.VideoHarness.Companion.vast
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.ThumbnailState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards job 14: the thumbnail shows before start, hides while playing, and returns at the end only with shownAfterFinish. */
@RunWith(RobolectricTestRunner::class)
class ThumbnailTest {
    /** The thumbnail's visibility before start, while playing and after the end of a 2 s ad. */
    private fun visibilities(shownAfterFinish: Boolean): List<Int> {
        val h = VideoHarness(BuzzVideoState(campaignState = campaign(vast("00:00:02")), thumbnailState = ThumbnailState(shownAfterFinish = shownAfterFinish)))
        val thumbnail = h.find<View>(R.id.thumbnailView)
        val before = thumbnail.visibility
        h.showAndPlay()
        val playing = thumbnail.visibility
        h.advance(2_500)
        assertTrue(h.view.isVideoFinished())
        return listOf(before, playing, thumbnail.visibility)
    }

    @Test
    fun shownBeforeStartHiddenWhilePlayingAndAfterEnd() {
        assertEquals(listOf(VISIBLE, GONE, GONE), visibilities(shownAfterFinish = false))
    }

    @Test
    fun shownAfterFinishShowsItAgainAtTheEnd() {
        assertEquals(listOf(VISIBLE, GONE, VISIBLE), visibilities(shownAfterFinish = true))
    }
}
