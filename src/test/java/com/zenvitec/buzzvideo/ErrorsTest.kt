/*
 * Checks the two failure paths: the fetch failing, and the player failing on a tag with nothing to
 * play. play builds a fresh harness for each case, and assertReported checks the same four
 * outcomes every time: the error in state, exactly one onError event carrying it, neither loading
 * nor started set, and a hidden loading view. The second test removes the active network first,
 * which turns both failures into NetworkDisconnected instead of NetworkErrorOnConnected.
 */
package com.zenvitec.buzzvideo

import android.net.ConnectivityManager
import android.view.View
import com.google.android.exoplayer2.ExoPlaybackException
import com.zenvitec.buzzvideo.VideoHarness.Companion.campaign
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException

/** Guards job 11: a failed fetch and a bad VAST tag each end in an error in state, heard by onError, with loading cleared. */
@RunWith(RobolectricTestRunner::class)
class ErrorsTest {
    /**
     * One shared instance, because IOException compares by identity: the expected VideoError only
     * equals the reported one if both hold this same object.
     */
    private val fetchFailure = IOException("down")

    /** Taps play on an ad with the given tag, the fetch failing when failFetch. */
    private fun play(vastTag: String, failFetch: Boolean = false) =
        VideoHarness(BuzzVideoState(campaignState = campaign(vastTag))).apply {
            // The fetch error has to be set before showAndPlay triggers the fetch.
            if (failFetch) fetchError = fetchFailure
            showAndPlay()
        }

    private fun assertReported(h: VideoHarness, expected: VideoError) {
        assertEquals(expected, h.state.errorState.currentError)
        // Filtering on the onError prefix ignores the other listener events while still requiring
        // exactly one error report.
        assertEquals(listOf("onError($expected)"), h.events.filter { it.startsWith("onError") })
        assertFalse(h.state.videoState.isLoading || h.state.videoState.isStarted)
        assertEquals(View.GONE, h.find<View>(R.id.bzVideoLoadingRoot).visibility)
    }

    @Test
    fun failedFetchAndBadTagAreReported() {
        assertReported(play(VideoHarness.vast(), failFetch = true),
            VideoError.NetworkErrorOnConnected(NetworkType.RequestClickAndFetchVideoItem, fetchFailure))
        val h = play(BAD_TAG)
        val error = h.state.errorState.currentError
        // The player's exception cannot be built in advance, so this error is checked by its type,
        // network type and throwable class, then passed back as its own expected value.
        assertTrue(error is VideoError.NetworkErrorOnConnected && error.networkType == NetworkType.InternalPlayer &&
            error.throwable is ExoPlaybackException)
        assertReported(h, error!!)
    }

    @Test
    fun offlineErrorsAreDisconnected() {
        // A null active network info makes the device look offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertReported(play(VideoHarness.vast(), failFetch = true), VideoError.NetworkDisconnected(NetworkType.RequestClickAndFetchVideoItem))
        assertReported(play(BAD_TAG), VideoError.NetworkDisconnected(NetworkType.InternalPlayer))
    }

    private companion object {
        /**
         * The tag holds one Ad whose Creatives element is empty, so no media can be played from
         * it.
         */
        const val BAD_TAG = """<VAST version="3.0"><Ad id="1"><InLine><Creatives/></InLine></Ad></VAST>"""
    }
}
