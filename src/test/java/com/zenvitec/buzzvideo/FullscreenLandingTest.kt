/*
 * Opens VideoLandingActivity from a harness view and checks that it works on the same store as the
 * view. land triggers fullscreen landing, takes the started intent, checks that its landing key is
 * the view's hashCode and builds the activity from that intent. The first test follows the
 * player's texture surface into the landing screen and back once the activity is destroyed; the
 * second toggles the fullscreen button while a landing page is shown beside the video.
 */
package com.zenvitec.buzzvideo

import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.zenvitec.buzzvideo.landing.VideoLandingActivity
import com.zenvitec.buzzvideo.redux.AutoPlayType
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.ConfigState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Guards job 7: the fullscreen landing screen joins the view's store, lays out by type, handles back, gives the video back. */
@RunWith(RobolectricTestRunner::class)
class FullscreenLandingTest {
    private fun land(h: VideoHarness): ActivityController<VideoLandingActivity> {
        h.view.landingToFullscreenVideo()
        h.idle()
        val intent = shadowOf(h.activity).nextStartedActivity
        assertEquals(h.view.hashCode(), intent.getIntExtra(VideoLandingActivity.EXTRA_LANDING_KEY, -1))
        // setup takes the activity through create, start and resume; the idle afterwards lets the
        // actions it dispatches settle.
        return Robolectric.buildActivity(VideoLandingActivity::class.java, intent).setup().also { h.idle() }
    }

    @Test
    fun landingScreenSharesTheStoreAndGivesTheVideoBack() {
        // With EnabledAlways, playback starts in the landing screen without any play tap.
        val h = VideoHarness(BuzzVideoState(campaignState = VideoHarness.campaign(), configState = ConfigState(autoPlayType = AutoPlayType.EnabledAlways)))
        val landing = land(h)
        val a = landing.get()
        h.advance(100)
        assertTrue(h.state.landingState.isLandedToVideoOverlay)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.requestedOrientation)
        // Without showLandingPageOnOverlay the web view is hidden and the screen is landscape.
        assertEquals(View.GONE, a.findViewById<View>(R.id.bzVideoWebViewRoot).visibility)
        // assertSame on the player's textureView field shows that the player now renders to the
        // landing screen's surface.
        assertSame(a.findViewById<ViewGroup>(R.id.videoRootView).surface, h.exo.field("textureView"))
        assertTrue(h.view.isVideoPlaying())
        // Back only finishes the activity; the landed flag clears after the controller destroys it
        // below.
        a.onBackPressed()
        assertTrue(a.isFinishing)
        landing.pause().stop().destroy()
        h.advance(100)
        assertFalse(h.state.landingState.isLandedToVideoOverlay)
        assertTrue(h.state.visible)
        // The player renders to the view's own surface again and keeps playing.
        assertSame(h.surface, h.exo.field("textureView"))
        assertTrue(h.view.isVideoPlaying())
    }

    @Test
    fun landscapeInPortraitExpandsCollapsesAndBacksOut() {
        // showLandingPageOnOverlay shows the landing page beside the video, which makes the screen
        // start in portrait.
        val h = VideoHarness(videoItem = VideoHarness.videoItem().copy(showLandingPageOnOverlay = true))
        val a = land(h).get()
        val web = a.findViewById<WebView>(R.id.bzVideoWebViewRoot)
        val full = a.findViewById<View>(R.id.bzVideoFullscreenRoot)
        // Fullscreen state, requested orientation and web view visibility must agree: expanded
        // means landscape with the page hidden, collapsed means portrait with it shown.
        fun check(expanded: Boolean) {
            h.idle()
            assertEquals(expanded, h.state.fullscreenState.isExpanded)
            val orientation = if (expanded) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            assertEquals(orientation, a.requestedOrientation)
            assertEquals(if (expanded) View.GONE else View.VISIBLE, web.visibility)
        }
        check(false)
        assertEquals("https://ad.test/landing", shadowOf(web).lastLoadedUrl)
        full.performClick()
        check(true)
        full.performClick()
        check(false)
        // Expands again so that the back button below has something to collapse; while expanded,
        // back collapses instead of finishing.
        full.performClick()
        a.findViewById<View>(R.id.backButton).performClick()
        check(false)
        assertFalse(a.isFinishing)
        // Back while collapsed finishes the activity.
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
