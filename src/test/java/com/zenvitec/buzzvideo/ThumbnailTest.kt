package com.zenvitec.buzzvideo

import android.graphics.Bitmap
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import com.zenvitec.buzzvideo.VideoHarness.Companion.campaign
import com.zenvitec.buzzvideo.VideoHarness.Companion.vast
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.ThumbnailState
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Guards job 14: the thumbnail's image loads, shows before start, hides while playing, and returns at the end only with shownAfterFinish. */
@RunWith(RobolectricTestRunner::class)
class ThumbnailTest {
    /** The thumbnail's visibility before start (once its image has loaded), while playing and after the end of a 2 s ad. */
    private fun visibilities(shownAfterFinish: Boolean): List<Int> {
        // The host's part, which Android does itself in an app: Picasso.get() takes its context from this provider.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.zenvitec.buzzvideo.com.squareup.picasso")
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "thumbnail.png")
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val thumbnailState = ThumbnailState(thumbnailUrl = "file://${image.absolutePath}", shownAfterFinish = shownAfterFinish)
        val h = VideoHarness(BuzzVideoState(campaignState = campaign(vast("00:00:02")), thumbnailState = thumbnailState))
        val thumbnail = h.find<ImageView>(R.id.thumbnailView)
        // Picasso decodes on its own threads and hands the image back through the main looper.
        repeat(50) { if (thumbnail.drawable == null) { Thread.sleep(20); h.advance(VideoHarness.TICK_MS) } }
        assertNotNull(thumbnail.drawable)
        // Read only once the image is in, so "before" means loaded but not started.
        val before = thumbnail.visibility
        h.showAndPlay()
        val playing = thumbnail.visibility
        // 2.5 s runs past the end of the 2 s ad.
        h.advance(2_500)
        assertTrue(h.view.isVideoFinished())
        return listOf(before, playing, thumbnail.visibility)
    }

    @Test
    fun shownBeforeStartHiddenWhilePlayingAndAfterEnd() {
        // Without shownAfterFinish the thumbnail stays gone after the end.
        assertEquals(listOf(VISIBLE, GONE, GONE), visibilities(shownAfterFinish = false))
    }

    @Test
    fun shownAfterFinishShowsItAgainAtTheEnd() {
        assertEquals(listOf(VISIBLE, GONE, VISIBLE), visibilities(shownAfterFinish = true))
    }
}
