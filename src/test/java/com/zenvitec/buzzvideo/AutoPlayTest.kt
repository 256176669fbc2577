/*
 * Runs the view under Robolectric with a configured autoplay type and checks that
 * autoPlayVideoIfNotLanded returns true and leads to playback only when the type allows it. Each
 * case marks the view visible first, then calls autoplay and advances the harness before checking.
 */
package com.zenvitec.buzzvideo

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.zenvitec.buzzvideo.redux.AutoPlayType
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.ConfigState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** Guards job 3: autoPlayVideoIfNotLanded() starts playback only when its conditions hold. */
@RunWith(RobolectricTestRunner::class)
class AutoPlayTest {
    /**
     * Every case starts visible and with the harness's campaign; only the autoplay type differs.
     */
    private fun harness(type: AutoPlayType) =
        VideoHarness(BuzzVideoState(campaignState = VideoHarness.campaign(), configState = ConfigState(autoPlayType = type)))
            .apply { view.updateVisibilityIfNotLanded(true) }

    @Test
    fun autoPlayStartsPlaybackWhenEveryConditionHolds() {
        val h = harness(AutoPlayType.EnabledAlways)
        assertTrue(h.view.autoPlayVideoIfNotLanded())
        h.advance(100)
        assertTrue(h.view.isVideoPlaying())
    }

    @Test
    fun wifiOnlyAutoPlayWaitsForWifi() {
        val h = harness(AutoPlayType.EnabledOnWifi)
        // No Wi-Fi network is set yet, so the call returns false, and after advancing nothing has
        // been fetched or started.
        assertFalse(h.view.autoPlayVideoIfNotLanded())
        h.advance(100)
        assertTrue(h.fetchedIds.isEmpty() && !h.view.isVideoPlaying())
        val cm = h.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A connected TYPE_WIFI network makes the same call return true.
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        assertTrue(h.view.autoPlayVideoIfNotLanded())
        h.advance(100)
        assertTrue(h.view.isVideoPlaying())
    }
}
