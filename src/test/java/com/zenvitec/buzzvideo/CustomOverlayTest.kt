/*
 * Plugs a RecordingOverlay in as the harness's overlay provider and checks both of its outputs.
 * With withView the provider's component takes the default overlay's place, so the default
 * controls are absent and the provider's view is a direct child of the video view; without it the
 * default overlay stays. In both cases the provider's middleware records the actions passing
 * through the store.
 */
package com.zenvitec.buzzvideo

import android.view.View
import com.zenvitec.buzzvideo.redux.ConfigAction
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.VideoAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards job 13: a CustomOverlayProvider's component replaces the default overlay and its middleware sees the actions. */
@RunWith(RobolectricTestRunner::class)
class CustomOverlayTest {
    @Test
    fun customComponentReplacesOverlayAndMiddlewareSeesActions() {
        val overlay = RecordingOverlay(withView = true)
        val h = VideoHarness(overlayProvider = overlay)
        h.view.updateAutoPlayEnabled(false)
        // Null from findViewById for the play button and the overlay root shows that the default
        // overlay was never inflated.
        assertNull(h.activity.findViewById(R.id.controllerPlayBtn))
        assertNull(h.activity.findViewById(R.id.bzVideoOverlayRoot))
        assertSame(h.view, overlay.view?.parent)
        // The component's last received state carries the autoplay change, so it is subscribed to
        // the store.
        assertFalse(overlay.states.last().buzzVideoState.configState.autoPlayEnabled)
        assertTrue(overlay.actions.containsAll(listOf(VideoAction.Init, ConfigAction.SetAutoPlayEnabled(false))))
    }

    @Test
    fun nullComponentKeepsDefaultOverlay() {
        val overlay = RecordingOverlay()
        val h = VideoHarness(overlayProvider = overlay)
        h.showAndPlay()
        assertEquals(View.VISIBLE, h.find<View>(R.id.bzVideoOverlayRoot).visibility)
        // StartedStateChanged(true) reaches the middleware once playback starts.
        assertTrue(PlayerEvents.StartedStateChanged(true) in overlay.actions)
    }
}
