/*
 * Checks the controller's play and pause buttons and the tap on the video surface against the
 * store. In the first test a SingleSubject set as pendingFetch holds the fetch open, so the
 * loading view can be seen before the test completes the fetch by hand. fetchedIds records each
 * fetch request, which shows that later play taps reuse the item fetched first.
 */
package com.zenvitec.buzzvideo

import android.view.View
import com.zenvitec.buzzvideo.model.VideoItem
import io.reactivex.subjects.SingleSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards job 2: play fetches once with loading and beacons, pause pauses, surface toggles the controller. */
@RunWith(RobolectricTestRunner::class)
class ControllerTest {
    @Test
    fun playFetchesOnceThenPauseAndPlayAgain() {
        val h = VideoHarness()
        // Until onSuccess is called the fetch stays outstanding, which is what keeps the loading
        // view visible.
        val fetch = SingleSubject.create<VideoItem>()
        h.pendingFetch = fetch
        val loading = h.find<View>(R.id.bzVideoLoadingRoot)
        h.view.updateVisibilityIfNotLanded(true)
        h.click(R.id.controllerPlayBtn)
        assertEquals(View.VISIBLE, loading.visibility)
        fetch.onSuccess(h.videoItem)
        h.advance(100)
        assertEquals(View.GONE, loading.visibility)
        // Exactly one batch of tracking URLs, the beacon, goes out when playback first starts.
        assertEquals(listOf(listOf("https://ad.test/beacon")), h.eventUrls)
        assertTrue(h.view.isVideoPlaying())
        h.click(R.id.controllerPauseBtn)
        assertTrue(h.view.isVideoPaused() && !h.view.isVideoPlaying())
        h.click(R.id.controllerPlayBtn)
        h.advance(100)
        assertTrue(h.view.isVideoPlaying() && !h.view.isVideoPaused())
        // Two play taps lead to a single fetch.
        assertEquals(listOf(VideoHarness.CAMPAIGN_ID), h.fetchedIds)
    }

    @Test
    fun playsOnlyWhileVisibleAndSurfaceTapTogglesController() {
        val h = VideoHarness()
        // The view has not been made visible yet, so this tap fetches the item but playback does
        // not start.
        h.click(R.id.controllerPlayBtn)
        h.advance(100)
        assertNotNull(h.state.campaignState.videoItem)
        assertFalse(h.state.videoState.isStarted)
        h.view.updateVisibilityIfNotLanded(true)
        h.click(R.id.controllerPlayBtn)
        h.advance(100)
        assertTrue(h.view.isVideoPlaying())
        assertEquals(1, h.fetchedIds.size)
        val controller = h.find<View>(R.id.bzVideoControllerRoot)
        // Each surface tap toggles the controller: the first hides it, the second shows it again.
        h.surface.performClick()
        h.idle()
        assertEquals(View.GONE, controller.visibility)
        h.surface.performClick()
        h.idle()
        assertEquals(View.VISIBLE, controller.visibility)
    }
}
