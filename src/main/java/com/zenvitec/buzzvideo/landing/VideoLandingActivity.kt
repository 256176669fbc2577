/*
 * Hosts a full-screen video landing screen whose state lives in an injected Redux-style store.
 * onCreate takes a landing key from the intent, pulls that key's dependency graph from Injections
 * and injects it, then builds the texture view and the UI components on the root ConstraintLayout.
 * The lifecycle methods turn store subscription, visibility, playback and web view pause/resume on
 * and off. Each state update picks a screen orientation and re-applies either the portrait layout
 * (16:9 video above a web view) or the landscape layout (video filling the screen, web view
 * hidden). onDestroy releases the landing data and notifies the caller.
 */
package com.zenvitec.buzzvideo.landing

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.finished.FinishedPanelComponent
import com.zenvitec.buzzvideo.components.overlay.OverlayComponent
import com.zenvitec.buzzvideo.components.surface.VideoSurfaceComponent
import com.zenvitec.buzzvideo.components.webview.WebViewComponent
import com.zenvitec.buzzvideo.di.BuzzVideoComponent
import com.zenvitec.buzzvideo.di.Injections
import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.UpdateVisibilityAction
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

/**
 * Subscribes itself to the store between onStart and onStop, so newState runs only while the
 * activity is started.
 */
class VideoLandingActivity : AppCompatActivity(), StoreSubscriber<BuzzVideoAppState> {
    @Inject
    lateinit var store: Store<BuzzVideoAppState>
    @Inject
    lateinit var player: VideoPlayer
    @Inject
    lateinit var videoLandingCaller: VideoLandingCaller<BuzzVideoAppState>

    private lateinit var buzzVideoComponent: BuzzVideoComponent

    /**
     * Holds the components whose store registration follows onStart/onStop. The web view component
     * is not added, so its lifecycle is driven only through resume/pause and show/hide.
     */
    private val uiComponents: MutableList<UiComponent> = mutableListOf()
    private lateinit var textureView: TextureView
    private lateinit var videoSurfaceComponent: VideoSurfaceComponent<BuzzVideoAppState>
    private lateinit var finishedPanelComponent: FinishedPanelComponent<BuzzVideoAppState>
    private lateinit var overlayComponent: OverlayComponent<BuzzVideoAppState>
    private lateinit var webViewComponent: WebViewComponent<BuzzVideoAppState>
    private lateinit var videoRootView: ConstraintLayout

    /**
     * Stays -1 until onCreate reads the intent extra. A missing extra also yields -1, which is
     * then looked up like any other key.
     */
    private var landingKey: Int = -1
    /**
     * Set when injection throws, so onDestroy can skip code that reads lateinit fields that were
     * never assigned.
     */
    private var injectionFailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView because requestWindowFeature inside it
        // only works before any content is added to the window.
        hideSystemUi()
        super.onCreate(savedInstanceState)

        landingKey = intent.getIntExtra(EXTRA_LANDING_KEY, -1)

        // Any Throwable from injection, including the NullPointerException thrown for an unknown
        // key, logs the error and finishes. Android then goes straight to onDestroy without
        // onStart or onResume, so those methods never touch the uninitialized store or components.
        try {
            injectLandingData(landingKey)
        } catch (e: Throwable) {
            BuzzLog.e("VideoLandingActivity", "Dependency injection is failed", e)
            injectionFailed = true
            finish()
            return
        }

        // The texture view is created before the layout so it can go to both the surface component
        // and the SetVideoView action below. Its id is generated at runtime because it is not
        // declared in the layout XML.
        textureView = TextureView(this).apply {
            id = ViewCompat.generateViewId()
        }
        setContentView(R.layout.bz_video_activity_video_landing)

        videoRootView = findViewById(R.id.videoRootView)
        createUiComponents(videoRootView)

        // Dispatched only after every component exists, so their containers are in place before
        // the store learns the overlay and video view are ready.
        store.dispatch(LandingAction.VideoOverlayCreated)
        store.dispatch(VideoAction.SetVideoView(textureView))
    }

    private fun hideSystemUi() {
        window.addFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Hiding the navigation bar is always requested. On KitKat and later, immersive-sticky is
        // added so the bars auto-hide again after the user swipes them in.
        var flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = flags or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        window.decorView.systemUiVisibility = flags
    }

    override fun onStart() {
        super.onStart()
        store.subscribe(this)
        uiComponents.forEach { it.registerStore() }
    }

    override fun onResume() {
        super.onResume()

        // Reports visibility before asking for autoplay, so the store sees the screen as visible
        // when it handles AutoPlay. onPause does the reverse order.
        store.dispatch(UpdateVisibilityAction(true))
        store.dispatch(VideoAction.AutoPlay)
        webViewComponent.resume()
    }

    override fun onPause() {
        super.onPause()

        store.dispatch(UpdateVisibilityAction(false))
        store.dispatch(VideoAction.Pause)
        webViewComponent.pause()
    }

    override fun onStop() {
        super.onStop()
        store.unsubscribe(this)
        uiComponents.forEach { it.releaseStore() }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Returns early after a failed injection, because the store, caller and landing data were
        // never set up.
        if (injectionFailed) {
            return
        }

        store.dispatch(LandingAction.VideoOverlayDestroyed)
        // Drops this key's entry from Injections.landingDataMap, so a new activity started with
        // the same key fails injection and finishes.
        Injections.releaseLandingData(landingKey)

        videoLandingCaller.onLandingFinish()
    }

    /**
     * Does not call super, so back never closes the activity by itself. The store handles the
     * click and gets this activity through the action.
     */
    override fun onBackPressed() {
        store.dispatch(ScreenAction.ClickBackBtn(this))
    }

    private fun injectLandingData(landingKey: Int) {
        // Looks up the dependency graph registered under the key. A missing entry becomes an
        // exception whose message includes the key and the whole map, and onCreate catches it.
        val landingData = Injections.landingDataMap[landingKey]
        if (landingData != null) {
            buzzVideoComponent = landingData.buzzVideoComponent
            buzzVideoComponent.inject(this)
        } else {
            throw NullPointerException("Landing data is null. landing key = $landingKey, data: ${Injections.landingDataMap}")
        }
    }

    /**
     * Each component is given the same container and store. The surface component also gets the
     * texture view. Their containerId values are what the constraint methods below position.
     */
    private fun createUiComponents(container: ViewGroup) {
        videoSurfaceComponent = VideoSurfaceComponent(container, textureView, store)
        uiComponents.add(videoSurfaceComponent)

        finishedPanelComponent = FinishedPanelComponent(container, store)
        uiComponents.add(finishedPanelComponent)

        overlayComponent = OverlayComponent(container, store)
        uiComponents.add(overlayComponent)

        webViewComponent = WebViewComponent(container, store)
    }

    /**
     * Portrait layout: the video spans the parent width with height set by a 16:9 ratio. A 1080 px
     * width gives 1080 × 9 / 16 = 607.5 px of height. The overlay and finished panel cover exactly
     * the video's bounds, and the web view fills the space from the video's bottom to the parent's
     * bottom.
     */
    private fun applyPortraitConstraints(rootViewContainer: ConstraintLayout) {
        val constraintSet = ConstraintSet()
        // Cloning first keeps the current constraints of every view. Only the views changed below
        // are altered when applyTo runs.
        constraintSet.clone(rootViewContainer)

        // Clearing first removes the bottom-to-parent link set by the landscape layout; without it
        // the ratio would fight that constraint.
        constraintSet.clear(videoSurfaceComponent.containerId)
        constraintSet.connect(videoSurfaceComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(videoSurfaceComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(videoSurfaceComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.constrainWidth(videoSurfaceComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(videoSurfaceComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
        // "H" means the height is the side computed from the width.
        constraintSet.setDimensionRatio(videoSurfaceComponent.containerId, "H, 16:9")

        constraintSet.connect(overlayComponent.containerId, ConstraintSet.TOP, videoSurfaceComponent.containerId, ConstraintSet.TOP)
        constraintSet.connect(overlayComponent.containerId, ConstraintSet.START, videoSurfaceComponent.containerId, ConstraintSet.START)
        constraintSet.connect(overlayComponent.containerId, ConstraintSet.END, videoSurfaceComponent.containerId, ConstraintSet.END)
        constraintSet.connect(overlayComponent.containerId, ConstraintSet.BOTTOM, videoSurfaceComponent.containerId, ConstraintSet.BOTTOM)
        constraintSet.constrainHeight(overlayComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.TOP, videoSurfaceComponent.containerId, ConstraintSet.TOP)
        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.START, videoSurfaceComponent.containerId, ConstraintSet.START)
        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.END, videoSurfaceComponent.containerId, ConstraintSet.END)
        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.BOTTOM, videoSurfaceComponent.containerId, ConstraintSet.BOTTOM)
        constraintSet.constrainHeight(finishedPanelComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

        constraintSet.clear(webViewComponent.containerId)
        constraintSet.connect(webViewComponent.containerId, ConstraintSet.TOP, videoSurfaceComponent.containerId, ConstraintSet.BOTTOM)
        constraintSet.connect(webViewComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(webViewComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(webViewComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.constrainHeight(webViewComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

        // The web view is made visible before the constraints are applied, so it takes its new
        // bounds in the same layout pass.
        webViewComponent.show()

        constraintSet.applyTo(rootViewContainer)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun applyLandscapeConstraints(rootViewContainer: ConstraintLayout) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootViewContainer)

        // Clearing removes the ratio and MATCH_CONSTRAINT sizes from the portrait layout, so the
        // video takes its size only from the four parent links.
        constraintSet.clear(videoSurfaceComponent.containerId)
        constraintSet.connect(videoSurfaceComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(videoSurfaceComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(videoSurfaceComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(videoSurfaceComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        constraintSet.connect(overlayComponent.containerId, ConstraintSet.TOP, videoSurfaceComponent.containerId, ConstraintSet.TOP)
        constraintSet.connect(overlayComponent.containerId, ConstraintSet.START, videoSurfaceComponent.containerId, ConstraintSet.START)
        constraintSet.connect(overlayComponent.containerId, ConstraintSet.END, videoSurfaceComponent.containerId, ConstraintSet.END)
        constraintSet.connect(overlayComponent.containerId, ConstraintSet.BOTTOM, videoSurfaceComponent.containerId, ConstraintSet.BOTTOM)
        constraintSet.constrainHeight(overlayComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.TOP, videoSurfaceComponent.containerId, ConstraintSet.TOP)
        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.START, videoSurfaceComponent.containerId, ConstraintSet.START)
        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.END, videoSurfaceComponent.containerId, ConstraintSet.END)
        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.BOTTOM, videoSurfaceComponent.containerId, ConstraintSet.BOTTOM)
        constraintSet.constrainHeight(finishedPanelComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

        constraintSet.clear(webViewComponent.containerId)
        webViewComponent.hide()

        constraintSet.applyTo(rootViewContainer)
    }

    /**
     * Runs on every state the store delivers and re-applies the constraints each time, even when
     * the display type has not changed.
     */
    override fun newState(state: BuzzVideoAppState) {
        when (state.buzzVideoState.campaignState.overlayDisplayType) {
            OverlayDisplayType.LandscapeFullscreen -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                applyLandscapeConstraints(videoRootView)
            }
            OverlayDisplayType.PortraitFullscreen -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                // Applies the same constraint set as the landscape branch, with the full-screen
                // video filling the portrait screen instead.
                applyLandscapeConstraints(videoRootView)
            }
            OverlayDisplayType.LandscapeInPortrait -> {
                // Landscape-in-portrait campaigns switch between layouts according to
                // fullscreenState.isExpanded, which is read from the store's current state rather
                // than from the state passed in.
                if (store.state.buzzVideoState.fullscreenState.isExpanded) {
                    // Expanded: the activity turns to landscape, and the video fills the screen
                    // with the web view hidden.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    applyLandscapeConstraints(videoRootView)
                } else {
                    // Collapsed: the activity stays in portrait, with the 16:9 video above the
                    // visible web view.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    applyPortraitConstraints(videoRootView)
                }
            }
        }
    }

    companion object {
        /**
         * Intent extra that carries the landing key read in onCreate. It is internal so code in
         * the same module can set it when starting this activity.
         */
        internal const val EXTRA_LANDING_KEY = "EXTRA_LANDING_KEY"
    }
}
