/*
 * A ConstraintLayout that plays a video ad by dispatching actions to a shared store rather than
 * driving the player directly. At construction it builds a dependency graph from its arguments,
 * injects the store, player and auto-play checker from it, creates three UI components bound to
 * the same store, and stretches each over the whole view. Attaching to a window subscribes the
 * view and its components, loads and configures the video, and starts the calling-state checker.
 * Detaching undoes those steps, so the two must pair. The public methods read store.state to
 * answer queries or dispatch actions that change it, and the view also serves as its own landing
 * caller, ad view provider and listener provider.
 */
package com.zenvitec.buzzvideo

import android.content.Context
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.zenvitec.buzzvideo.auth.DefaultVideoAuthManager
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.finished.FinishedPanelComponent
import com.zenvitec.buzzvideo.components.overlay.OverlayComponent
import com.zenvitec.buzzvideo.components.surface.VideoSurfaceComponent
import com.zenvitec.buzzvideo.di.BuzzVideoComponent
import com.zenvitec.buzzvideo.di.DaggerBuzzVideoComponent
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.landing.LandingData
import com.zenvitec.buzzvideo.landing.LandingManager
import com.zenvitec.buzzvideo.landing.VideoLandingCaller
import com.zenvitec.buzzvideo.model.VideoUiConfig
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.CallingStateAction
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.ConfigAction
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.StateAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.UiResourceAction
import com.zenvitec.buzzvideo.redux.UpdateVisibilityAction
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.AutoPlayChecker
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

/**
 * Every constructor argument goes straight into the component factory in init. Only
 * videoAuthManager has a default, a new DefaultVideoAuthManager for each view.
 */
class BuzzVideoView(
    context: Context,
    private val initialBuzzVideoAppState: BuzzVideoAppState,
    private val requestRewardPostbackUsecase: RequestRewardPostbackUsecase,
    private val requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    private val requestEventUrlsUsecase: RequestEventUrlsUsecase,
    private val landingBrowserUsecase: LandingBrowserUsecase,
    private val customOverlayProvider: CustomOverlayProvider<BuzzVideoAppState>?,
    private val videoClickChecker: VideoClickChecker,
    private val videoAuthManager: VideoAuthManager = DefaultVideoAuthManager()
) : ConstraintLayout(context), StoreSubscriber<BuzzVideoAppState>, VideoLandingCaller<BuzzVideoAppState>,
    ExoVideoPlayer.AdViewProvider, VideoEventListenerWrapper.Provider, VideoRewardEventListenerWrapper.Provider {

    /**
     * Set by buzzVideoComponent.inject in init. Reading it before that call throws, so nothing
     * earlier in init may touch it.
     */
    @Inject
    lateinit var store: Store<BuzzVideoAppState>

    @Inject
    lateinit var player: VideoPlayer

    @Inject
    lateinit var autoPlayChecker: AutoPlayChecker

    /**
     * Kept after init so onLandingStart can hand this same graph, and with it the same store, to
     * the landing screen through LandingData.
     */
    private val buzzVideoComponent: BuzzVideoComponent
    /**
     * The graph is built with the application context, not the context the view was created with.
     */
    private val appContext: Context = context.applicationContext
    /**
     * Filled in createComponents in the order surface, finished panel, overlay. registerStore and
     * releaseStore run over the components in that order.
     */
    private val uiComponents = mutableListOf<UiComponent>()

    /**
     * A fresh view id is generated for this TextureView. The same instance is sent with
     * SetVideoView on attach and again when landing finishes.
     */
    private val videoTextureView = TextureView(context).apply { id = ViewCompat.generateViewId() }
    private lateinit var videoSurfaceComponent: VideoSurfaceComponent<BuzzVideoAppState>
    private lateinit var overlayComponent: UiComponent
    private lateinit var finishedPanelComponent: FinishedPanelComponent<BuzzVideoAppState>

    /**
     * The graph receives the wrapper, not this field. The wrapper was built with this view as its
     * Provider, and providesVideoEventListener returns whatever this field holds when it is
     * called, possibly null.
     */
    var videoEventListener: VideoEventListener? = null
    private val videoEventListenerWrapper = VideoEventListenerWrapper(this)

    /**
     * Read the same way through videoRewardEventListenerWrapper and
     * providesVideoRewardEventListener.
     */
    var videoRewardEventListener: VideoRewardEventListener? = null
    private val videoRewardEventListenerWrapper = VideoRewardEventListenerWrapper(this)

    /**
     * The order matters here. The graph must exist before inject, inject must set store before
     * createComponents passes it to each component, and createComponents must set the lateinit
     * components before applyConstraints reads their containerId.
     */
    init {
        buzzVideoComponent = DaggerBuzzVideoComponent.factory().create(
            context = appContext,
            initialBuzzVideoAppState = initialBuzzVideoAppState,
            requestRewardPostbackUsecase = requestRewardPostbackUsecase,
            requestClickAndFetchVideoItemUsecase = requestClickAndFetchVideoItemUsecase,
            requestEventUrlsUsecase = requestEventUrlsUsecase,
            landingBrowserUsecase = landingBrowserUsecase,
            customOverlayProvider = customOverlayProvider,
            videoClickChecker = videoClickChecker,
            videoAuthManager = videoAuthManager,
            videoLandingCaller = this,
            adsViewProvider = this,
            videoEventListener = videoEventListenerWrapper,
            videoRewardEventListener = videoRewardEventListenerWrapper,
        )
        buzzVideoComponent.inject(this@BuzzVideoView)
        createComponents(this@BuzzVideoView)
        applyConstraints(this@BuzzVideoView)
    }

    /**
     * Identifies this view instance to LandingManager when a landing activity is started.
     */
    private fun getViewHashCode(): Int {
        return this.hashCode()
    }

    /**
     * Builds each component against this view as its container and records it in uiComponents. The
     * three lateinit fields are ready only after this method returns.
     */
    private fun createComponents(rootViewContainer: ViewGroup) {
        videoSurfaceComponent = VideoSurfaceComponent(
            container = rootViewContainer,
            playerView = videoTextureView,
            store = store,
        ).also {
            uiComponents.add(it)
        }

        finishedPanelComponent = FinishedPanelComponent(
            container = rootViewContainer,
            store = store,
        ).also {
            uiComponents.add(it)
        }

        // The default OverlayComponent is used when customOverlayProvider is null or its
        // provideComponent returns null.
        overlayComponent = customOverlayProvider?.provideComponent(
            parent = rootViewContainer,
            store = store,
        ) ?: OverlayComponent(
            container = rootViewContainer,
            store = store,
        )
        uiComponents.add(overlayComponent)
    }

    /**
     * Cloning first keeps the current constraints of all children. Each component container is
     * then connected on all four sides to the parent, so all three fill the view.
     */
    private fun applyConstraints(rootViewContainer: ConstraintLayout) {
        ConstraintSet().also { set ->
            set.clone(rootViewContainer)

            set.connect(videoSurfaceComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(videoSurfaceComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.connect(videoSurfaceComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(videoSurfaceComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            set.connect(overlayComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(overlayComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.connect(overlayComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(overlayComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            set.connect(finishedPanelComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(finishedPanelComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(finishedPanelComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.connect(finishedPanelComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.applyTo(rootViewContainer)
        }
    }

    /**
     * Init is dispatched first. The tag and volume come from whatever campaign and video state the
     * store holds at that moment, and the texture view is attached last.
     */
    private fun initializeVideoState() {
        store.dispatch(VideoAction.Init)
        store.dispatch(VideoAction.LoadFromTag(vastTag = store.state.buzzVideoState.campaignState.vastTag))
        store.dispatch(VideoAction.SetVolume(store.state.buzzVideoState.videoState.volume))
        store.dispatch(VideoAction.SetVideoView(videoTextureView))
    }

    private fun releaseVideo() {
        store.dispatch(VideoAction.Release)
    }

    /**
     * The subscription and component registration happen before any video action is dispatched.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        BuzzLog.d(TAG, "onAttachedToWindow() called.")
        store.subscribe(this)
        uiComponents.forEach { it.registerStore() }

        initializeVideoState()

        store.dispatch(CallingStateAction.StartCallingStateChecker)
    }

    /**
     * Intentionally empty; no action is taken when landing is requested.
     */
    override fun onLandingRequested() {
        // No business logic here
    }

    /**
     * Starts the landing activity with this view's hash code and its graph, so the landing screen
     * works on the same store.
     */
    override fun onLandingStart() {
        LandingManager.startLandingActivity(
            context = context,
            viewHashCode = getViewHashCode(),
            landingData = LandingData(buzzVideoComponent = buzzVideoComponent),
        )
    }

    /**
     * When landing ends, the texture view is re-attached to the video and the view is marked
     * visible before AutoPlay is dispatched.
     */
    override fun onLandingFinish() {
        store.dispatch(VideoAction.SetVideoView(videoTextureView))
        store.dispatch(UpdateVisibilityAction(true))
        // full screen 에서 auto play 처리 로직
        store.dispatch(VideoAction.AutoPlay)
    }

    /**
     * Undoes onAttachedToWindow: the checker is stopped, the video released, then the view and
     * components are unsubscribed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BuzzLog.d(TAG, "onDetachedFromWindow() called.")

        store.dispatch(CallingStateAction.StopCallingStateChecker)
        releaseVideo()
        store.unsubscribe(this)
        uiComponents.forEach { it.releaseStore() }
    }

    /**
     * Incoming state is ignored here; only the components registered via registerStore are bound
     * to the store.
     */
    override fun newState(state: BuzzVideoAppState) {
    }

    /**
     * Casts the current parent. The cast throws when the view has no parent, so this holds only
     * while the view is attached.
     */
    override fun getAdViewGroup(): ViewGroup = parent as ViewGroup

    /**
     * No overlay views are reported to the player.
     */
    override fun getAdOverlayViews(): Array<View> = emptyArray()

    override fun providesVideoEventListener() = videoEventListener

    override fun providesVideoRewardEventListener() = videoRewardEventListener

    /**
     * Dispatches one action per field, in argument order, then the volume. A false isFinished
     * dispatches nothing, so it does not clear an earlier Finish.
     */
    fun updateCampaign(
        id: Long,
        participated: Boolean,
        clickBeacons: Collection<String>,
        extra: Map<String, String>,
        payload: String,
        volume: Float,
        isFinished: Boolean,
    ) {
        store.dispatch(CampaignAction.SetId(id))
        store.dispatch(CampaignAction.SetIsParticipated(participated))
        store.dispatch(CampaignAction.SetClickBeacons(clickBeacons))
        store.dispatch(CampaignAction.SetExtra(extra))
        store.dispatch(CampaignAction.SetPayload(payload))
        store.dispatch(VideoAction.SetVolume(volume))

        if (isFinished) {
            store.dispatch(VideoAction.Finish)
        }
    }

    /**
     * Only dispatches the fullscreen button click; handling it is left to the store.
     */
    fun landingToFullscreenVideo() {
        store.dispatch(ScreenAction.ClickFullscreenBtn)
    }

    /**
     * Does nothing while the view is landed to the video overlay.
     */
    fun pauseVideoIfNotLanded() {
        if (!store.state.buzzVideoState.landingState.isLandedToVideoOverlay) {
            store.dispatch(VideoAction.Pause)
        }
    }

    /**
     * Returns false without consulting autoPlayChecker while landed to the overlay. Otherwise the
     * config, campaign, video and visibility values are passed to the checker, AutoPlay is
     * dispatched only when it returns true, and that same result is returned.
     */
    fun autoPlayVideoIfNotLanded(): Boolean {
        if (store.state.buzzVideoState.landingState.isLandedToVideoOverlay) {
            return false
        }
        // 각 조건에 대한 개별 bool 값을 가져옴
        val autoPlayType = store.state.buzzVideoState.configState.autoPlayType
        val configAutoPlayEnabled = store.state.buzzVideoState.configState.autoPlayEnabled
        val isParticipated = store.state.buzzVideoState.campaignState.isParticipated
        val isFinished = store.state.buzzVideoState.videoState.isFinished
        val isVisible = store.state.buzzVideoState.visible

        // 자동 재생 가능 여부 체크 후 AutoPlay 디스패치
        val autoPlayStatus = autoPlayChecker.isAutoPlayAvailable(
            context = context,
            autoPlayEnabled = configAutoPlayEnabled,
            autoPlayType = autoPlayType,
            participated = isParticipated,
            videoFinished = isFinished,
            visible = isVisible,
        )

        if (autoPlayStatus) {
            store.dispatch(VideoAction.AutoPlay)
        }

        // 자동 재생 가능 여부 반환
        return autoPlayStatus
    }

    /**
     * Ui 변경을 위해 state 만 변경한다.
     */
    fun updateVideoUiConfig(videoUiConfig: VideoUiConfig) {
        store.dispatch(UiResourceAction.SetVideoUiConfig(videoUiConfig))
    }

    /**
     * Changes only the stored flag, which autoPlayVideoIfNotLanded later passes to the checker.
     */
    fun updateAutoPlayEnabled(enabled: Boolean) {
        store.dispatch(ConfigAction.SetAutoPlayEnabled(enabled))
    }

    /**
     * Playing means started, not finished and isPlaying. A finished video reports false even if
     * isPlaying is still true.
     */
    fun isVideoPlaying(): Boolean {
        return store.state.buzzVideoState.videoState.run {
            isPlaying && isStarted && !isFinished
        }
    }

    /**
     * Paused means started and not finished but not playing. Before the video starts, both this
     * and isVideoPlaying return false.
     */
    fun isVideoPaused(): Boolean {
        return store.state.buzzVideoState.videoState.run {
            !isPlaying && isStarted && !isFinished
        }
    }

    /**
     * Stops playback, replaces the whole video state, then loads the new state's tag and applies
     * its volume. Unlike initializeVideoState, neither Init nor SetVideoView is dispatched.
     */
    fun resetByState(updatedState: BuzzVideoState) {
        store.dispatch(VideoAction.Stop)
        store.dispatch(StateAction.UpdateBuzzVideoState(buzzVideoState = updatedState))
        store.dispatch(VideoAction.LoadFromTag(vastTag = updatedState.campaignState.vastTag))
        store.dispatch(VideoAction.SetVolume(volume = updatedState.videoState.volume))
    }

    fun isVideoFinished(): Boolean {
        return store.state.buzzVideoState.videoState.isFinished
    }

    /**
     * 광고 View가 Visible 한지 여부 설정
     */
    fun updateVisibilityIfNotLanded(visible: Boolean) {
        // Calls made while landed to the video overlay are ignored. On return from landing,
        // onLandingFinish sets visibility to true.
        if (!store.state.buzzVideoState.landingState.isLandedToVideoOverlay) {
            store.dispatch(UpdateVisibilityAction(visible))
        }
    }

    /**
     * Log tag used by the attach and detach messages.
     */
    companion object {
        const val TAG = "BuzzVideoView"
    }
}
