/*
 * Drives a BuzzVideoView end to end in tests. The constructor routes Rx's computation scheduler to
 * ticks and builds the view with fakes that add each request to a public list and can be set to
 * fail or to wait. It logs both listeners into events, starts the activity and, by default,
 * attaches the view. Tests steer it with showAndPlay, click and advance, which keep the looper
 * clock and ticks in step. They read the outcome from events, the request lists and state. The
 * companion's defaults give a ten-second VAST ad and a five-second Time minimum.
 */
package com.zenvitec.buzzvideo

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import com.zenvitec.buzzvideo.auth.DefaultVideoAuthManager
import com.zenvitec.buzzvideo.auth.VideoAuthManager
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
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.SingleSubject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * A BuzzVideoView built and attached as a host app does it, inside a Robolectric activity, with
 * recording doubles for the caller's parts. The player's progress ticks run on Rx's computation
 * scheduler, which advance() steps together with the main looper's clock.
 */
class VideoHarness(
    initialState: BuzzVideoState = BuzzVideoState(campaignState = campaign()),
    var videoItem: VideoItem = videoItem(),
    authManager: VideoAuthManager = DefaultVideoAuthManager(),
    overlayProvider: CustomOverlayProvider<BuzzVideoAppState>? = null,
    attach: Boolean = true,
) {
    /**
     * Returned by the handler set in init, so work on the computation scheduler runs only when
     * advance moves this clock.
     */
    val ticks = TestScheduler()
    /** Listener and reward listener events, in order. */
    val events = mutableListOf<String>()
    /**
     * Ids of every click-and-fetch request, added before fetchError or pendingFetch can make it
     * fail or wait.
     */
    val fetchedIds = mutableListOf<Long>()
    /**
     * Postback URLs, added before postbackError is thrown, so a failed postback is still listed.
     */
    val postbacks = mutableListOf<String>()
    val eventUrls = mutableListOf<List<String>>()
    val browserUrls = mutableListOf<String>()
    /**
     * When set, each fetch records its id and then fails with this instead of giving videoItem.
     */
    var fetchError: Throwable? = null
    /** When set, a fetch is recorded at once but answers only when this subject does. */
    var pendingFetch: SingleSubject<VideoItem>? = null
    var postbackError: Throwable? = null
    /**
     * Read on every canClick call of the view's checker, so a test may flip it mid-run.
     */
    var canClick = true

    val controller: ActivityController<Activity>
    val activity: Activity
    val view: BuzzVideoView

    init {
        // Set before the view is built so that any computation-scheduled work it starts lands on
        // ticks.
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        controller = Robolectric.buildActivity(Activity::class.java).create()
        activity = controller.get()
        view = BuzzVideoView(
            context = activity,
            initialBuzzVideoAppState = BuzzVideoAppState(initialState),
            requestRewardPostbackUsecase = object : RequestRewardPostbackUsecase {
                override fun requestRewardPostback(postbackUrl: String, sessionId: String) = Completable.fromAction {
                    postbacks += postbackUrl
                    postbackError?.let { throw it }
                }
            },
            requestClickAndFetchVideoItemUsecase = object : RequestClickAndFetchVideoItemUsecase {
                // fromCallable runs at subscription, so an id is recorded only once the view
                // subscribes, and videoItem is read as it is at that moment. With pendingFetch
                // set, the item is dropped and the request answers only with what that subject
                // emits.
                override fun requestClickAndFetchVideoItem(id: Long, rawClickUrl: String, extra: String, payload: String) =
                    Single.fromCallable {
                        fetchedIds += id
                        fetchError?.let { throw it }
                        videoItem
                    }.flatMap { item -> pendingFetch ?: Single.just(item) }
            },
            requestEventUrlsUsecase = object : RequestEventUrlsUsecase {
                override fun requestEventUrls(urls: Collection<String>) = Completable.fromAction { eventUrls += urls.toList() }
            },
            landingBrowserUsecase = object : LandingBrowserUsecase {
                override fun landing(url: String) = Completable.fromAction { browserUrls += url }
            },
            customOverlayProvider = overlayProvider,
            videoClickChecker = object : VideoClickChecker {
                override fun canClick() = this@VideoHarness.canClick
            },
            videoAuthManager = authManager,
        )
        // Each callback is logged by name, with the volume or error in parentheses, so a test
        // compares the whole sequence as strings.
        view.videoEventListener = object : VideoEventListener {
            override fun onStarted() { events += "onStarted" }
            override fun onResume() { events += "onResume" }
            override fun onPause() { events += "onPause" }
            override fun onFinished() { events += "onFinished" }
            override fun onReplay() { events += "onReplay" }
            override fun onLanding() { events += "onLanding" }
            override fun onVolumeChanged(volume: Float) { events += "onVolumeChanged($volume)" }
            override fun onError(videoError: VideoError) { events += "onError($videoError)" }
        }
        // Reward callbacks go to the same log, so their order against playback events can be
        // asserted; onFailure drops its throwable.
        view.videoRewardEventListener = object : VideoRewardEventListener {
            override fun onRequested() { events += "onRequested" }
            override fun onSuccess() { events += "onSuccess" }
            override fun onFailure(throwable: Throwable) { events += "onFailure" }
        }
        controller.start().resume().visible()
        // With attach false, a test can change fields or state first and call attach() itself.
        if (attach) attach()
    }

    /**
     * Read from the store at each access rather than kept.
     */
    val state: BuzzVideoState get() = view.store.state.buzzVideoState

    fun attach() {
        activity.setContentView(view)
        idle()
    }

    /** Runs what is due on the main looper now. */
    fun idle() = shadowOf(getMainLooper()).idle()

    /** Moves both clocks by ms, in the player's 100 ms tick steps. */
    fun advance(ms: Long) {
        // Integer division drops any remainder: advance(250) moves 200 ms and advance(50) moves
        // nothing.
        repeat((ms / TICK_MS).toInt()) {
            // Looper clock first, then ticks, then idle, so main-thread messages due in the step
            // and ticks firing at its end, with anything they post, run before the next step.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(TICK_MS))
            ticks.advanceTimeBy(TICK_MS, TimeUnit.MILLISECONDS)
            idle()
        }
    }

    /**
     * The caller picks the view type; an id not among the activity's views fails with its resource
     * name.
     */
    fun <V : View> find(id: Int): V = activity.findViewById(id) ?: error("no view ${activity.resources.getResourceEntryName(id)}")

    fun click(id: Int) {
        find<View>(id).performClick()
        idle()
    }

    /** The caller tells the view it is on screen, then taps play. */
    fun showAndPlay() {
        // Visibility is reported before the tap; advance(TICK_MS) then moves both clocks one step
        // so work the tap started gets a tick.
        view.updateVisibilityIfNotLanded(true)
        click(R.id.controllerPlayBtn)
        advance(TICK_MS)
    }

    companion object {
        const val TICK_MS = 100L
        const val CAMPAIGN_ID = 7L

        /** A VAST document whose linear ad lasts the given time. */
        fun vast(duration: String = "00:00:10") =
            """<VAST version="3.0"><Ad id="1"><InLine><Creatives><Creative><Linear><Duration>$duration</Duration>""" +
                """<VideoClicks><ClickThrough>https://ad.test/landing</ClickThrough></VideoClicks></Linear></Creative></Creatives></InLine></Ad></VAST>"""

        fun campaign(vastTag: String = vast(), allowReplay: Boolean = true) = CampaignState(
            id = CAMPAIGN_ID,
            vastTag = vastTag,
            vastClickThrough = "https://ad.test/landing",
            vastClickTrackings = listOf("https://ad.test/vast-click"),
            clickBeacons = listOf("https://ad.test/beacon"),
            rawClickUrl = "https://ad.test/click",
            allowReplay = allowReplay,
        )

        fun videoItem(minimumTime: MinimumTime = MinimumTime(MinimumTime.Type.Time, 5)) = VideoItem(
            minimumTime = minimumTime,
            finalLandingBeacon = "https://ad.test/landed",
            postbackUrl = "https://ad.test/postback",
            sessionId = "session-1",
            showLandingPageOnOverlay = false,
        )
    }
}
