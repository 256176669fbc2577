/*
 * Builds a harness muted through its initial state and checks that the attached view inflated each
 * part and handed the player its surface and volume before any play. After play, the total
 * duration of 10_000 ms comes from the default campaign's tag.
 */
package com.zenvitec.buzzvideo

import android.view.View
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.VideoState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards job 1: an attached view lays out surface, overlay and finished panel and loads the player. */
@RunWith(RobolectricTestRunner::class)
class ShowAdTest {
    @Test
    fun attachLaysOutTheAdAndLoadsTagVolumeAndSurface() {
        val h = VideoHarness(BuzzVideoState(campaignState = VideoHarness.campaign(), videoState = VideoState(volume = 0f)))
        // Each id is looked up through find; the loop makes no assertion of its own.
        listOf(
            R.id.bzVideoThumbnailRoot, R.id.bzVideoControllerRoot, R.id.bzVideoSoundRoot, R.id.bzVideoFullscreenRoot,
            R.id.bzVideoLoadingRoot, R.id.bzVideoRewardProgressContainerRoot, R.id.backButton, R.id.bzVideoLandingRoot,
            R.id.bzVideoFinishedPanelRoot,
        ).forEach { h.find<View>(it) }
        // The surface and the 0 volume reach the player on attach, before any play tap.
        assertSame(h.surface, h.exo.field("textureView"))
        assertEquals(0f, h.exo.volume)
        h.showAndPlay()
        assertEquals(10_000L, h.state.videoState.totalDuration)
    }
}
