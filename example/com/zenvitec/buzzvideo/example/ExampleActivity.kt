/*
 * Builds one BuzzVideoView around a fixed campaign and replaces every network and browser use case
 * with a local stub that only logs. Every stub and every listener callback goes through log, which
 * writes to Logcat and appends to events, so the list holds the calls in the order the view made
 * them. Both listeners are set after the view is built and before it is shown. Visibility is
 * reported only from a runnable posted to the view after setContentView.
 */
package com.zenvitec.buzzvideo.example

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.zenvitec.buzzvideo.BuzzVideoView
import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.VideoEventListener
import com.zenvitec.buzzvideo.VideoRewardEventListener
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.model.MinimumTime
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.model.VideoItem
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.CampaignState
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The host app's part, and no more: one rewarded video ad built, shown and listened to.
 */
class ExampleActivity : Activity() {
    /** Every listener event and network call, in order. */
    val events = mutableListOf<String>()

    /**
     * lateinit is set in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException; the launcher reads its store only after setup.
     */
    lateinit var videoView: BuzzVideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val campaign = CampaignState(
            id = CAMPAIGN_ID,
            vastTag = VAST_TAG,
            vastClickThrough = "https://example.com/landing",
            vastClickTrackings = listOf("https://example.com/vast-click"),
            clickBeacons = listOf("https://example.com/click-beacon"),
            rawClickUrl = "https://example.com/click",
            allowReplay = true,
        )
        // The initial state carries only the campaign, and every other slice takes its default, so
        // visible starts false until the posted call below.
        videoView = BuzzVideoView(
            context = this,
            initialBuzzVideoAppState = BuzzVideoAppState(BuzzVideoState(campaignState = campaign)),
            requestRewardPostbackUsecase = object : RequestRewardPostbackUsecase {
                // Completes right after logging and has no error path of its own.
                override fun requestRewardPostback(postbackUrl: String, sessionId: String) =
                    Completable.fromAction { log("reward postback $postbackUrl (session $sessionId)") }
            },
            requestClickAndFetchVideoItemUsecase = object : RequestClickAndFetchVideoItemUsecase {
                // Builds the item from the id it is given: for CAMPAIGN_ID 42 the session is
                // session-42 and the postback URL ends in /reward/42. Because fromCallable defers
                // the work, the log line appears only when the Single is subscribed to, not when
                // this method returns.
                override fun requestClickAndFetchVideoItem(id: Long, rawClickUrl: String, extra: String, payload: String) =
                    Single.fromCallable {
                        log("click $rawClickUrl, fetch video item of campaign $id")
                        VideoItem(
                            minimumTime = MinimumTime(MinimumTime.Type.Time, 5),
                            finalLandingBeacon = "https://example.com/landed/$id",
                            postbackUrl = "https://example.com/reward/$id",
                            sessionId = "session-$id",
                            showLandingPageOnOverlay = false,
                        )
                    }
            },
            requestEventUrlsUsecase = object : RequestEventUrlsUsecase {
                // Logs the whole collection as one entry, so several beacons passed in one call
                // show up as one line in events.
                override fun requestEventUrls(urls: Collection<String>) = Completable.fromAction { log("event urls $urls") }
            },
            landingBrowserUsecase = object : LandingBrowserUsecase {
                // Only logs the URL; no browser is started.
                override fun landing(url: String) = Completable.fromAction { log("open browser at $url") }
            },
            customOverlayProvider = null,
            videoClickChecker = object : VideoClickChecker {
                // Always true, so this checker never makes the player and landing middlewares drop
                // an action.
                override fun canClick() = true
            },
        )
        // Each callback only logs its name, adding the argument for volume and error, so events
        // reads as the order in which the view called the listener.
        videoView.videoEventListener = object : VideoEventListener {
            override fun onStarted() = log("onStarted")
            override fun onResume() = log("onResume")
            override fun onPause() = log("onPause")
            override fun onFinished() = log("onFinished")
            override fun onReplay() = log("onReplay")
            override fun onLanding() = log("onLanding")
            override fun onVolumeChanged(volume: Float) = log("onVolumeChanged($volume)")
            override fun onError(videoError: VideoError) = log("onError($videoError)")
        }
        // The reward callbacks are prefixed with "reward", so they stand apart from the playback
        // events in the same list.
        videoView.videoRewardEventListener = object : VideoRewardEventListener {
            override fun onRequested() = log("reward onRequested")
            override fun onSuccess() = log("reward onSuccess")
            override fun onFailure(throwable: Throwable) = log("reward onFailure($throwable)")
        }
        // The view is attached here, and the runnable posted below then runs later on the main
        // thread, after onCreate returns.
        setContentView(videoView)
        // Runs once the view is attached: from then on the ad counts as on screen.
        videoView.post { videoView.updateVisibilityIfNotLanded(true) }
    }

    /**
     * Stubs and listeners all write here, so events and Logcat hold the same entries in the same
     * order.
     */
    private fun log(event: String) {
        Log.i(TAG, event)
        events += event
    }

    companion object {
        const val TAG = "ExampleActivity"
        const val CAMPAIGN_ID = 42L
        /**
         * A minimal VAST 3.0 inline ad with one 10 s linear creative and one MP4 file. Its
         * ClickThrough and ClickTracking match vastClickThrough and vastClickTrackings in
         * onCreate.
         */
        const val VAST_TAG = """<VAST version="3.0"><Ad id="1"><InLine><AdSystem>example</AdSystem><AdTitle>Example ad</AdTitle>
<Creatives><Creative><Linear><Duration>00:00:10</Duration>
<MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="640" height="360">https://example.com/ad.mp4</MediaFile></MediaFiles>
<VideoClicks><ClickThrough>https://example.com/landing</ClickThrough><ClickTracking>https://example.com/vast-click</ClickTracking></VideoClicks>
</Linear></Creative></Creatives></InLine></Ad></VAST>"""
    }
}
