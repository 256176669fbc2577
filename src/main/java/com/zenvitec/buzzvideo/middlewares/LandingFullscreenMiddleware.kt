/*
 * Handles the landing and fullscreen buttons and the two landing actions, but only for a logged-in
 * user and a click that VideoClickChecker allows. Clicks become further actions dispatched through
 * the store. The fullscreen button toggles expansion once the overlay is landed; otherwise it
 * pauses, makes sure a video item is loaded and lands to the overlay. Handled actions still reach
 * next afterwards.
 */
package com.zenvitec.buzzvideo.middlewares

import android.annotation.SuppressLint
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.landing.VideoLandingCaller
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.model.VideoItem
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.FullscreenAction
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.Utils

import com.zenvitec.lib.BuzzLog

import javax.inject.Inject

class LandingFullscreenMiddleware @Inject constructor(
    private val context: Context,
    private val requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    private val landingBrowserUsecase: LandingBrowserUsecase,
    private val videoLandingCaller: VideoLandingCaller<BuzzVideoAppState>,
    private val videoClickChecker: VideoClickChecker,
    private val videoAuthManager: VideoAuthManager
) : Middleware<BuzzVideoAppState> {
    companion object {
        const val TAG = "LandingFullscreenMiddleware"
    }

    override fun invoke(
        store: Store<BuzzVideoAppState>,
        action: Action,
        next: DispatchFunction
    ) {
        // If either check fails, the method returns without calling next, so the action stops here
        // and no later stage sees it.
        if (!videoAuthManager.isLogin) return
        if (!videoClickChecker.canClick()) return

        when (action) {
            is ScreenAction.ClickLandingBtn -> {
                // Pause is dispatched before LandingToBrowser so playback stops before the browser
                // landing starts.
                store.dispatch(VideoAction.Pause)
                store.dispatch(LandingAction.LandingToBrowser)
            }
            is LandingAction.LandingToBrowser -> {
                val vastClickThrough =
                    store.state.buzzVideoState().campaignState.vastClickThrough
                // Success is ignored; a failure is only logged under TAG and raises no error
                // action.
                landingBrowserUsecase.landing(vastClickThrough).subscribe({
                }, {
                    BuzzLog.e(TAG, it)
                })
            }
            is ScreenAction.ClickFullscreenBtn -> {
                val isLandedToVideoOverlay =
                    store.state.buzzVideoState.landingState.isLandedToVideoOverlay
                if (isLandedToVideoOverlay) {
                    clickFullscreenBtnWhenLanded(store)
                } else {
                    clickFullscreenBtnWhenNotLanded(store)
                }
            }
            is LandingAction.LandingToVideoOverlay -> {
                videoLandingCaller.onLandingStart()
            }
        }
        return next.dispatch(action)
    }

    /**
     * Used once the overlay is landed; each click flips the current fullscreenState, so two clicks
     * return it to where it started.
     */
    @VisibleForTesting
    fun clickFullscreenBtnWhenLanded(store: Store<BuzzVideoAppState>) {
        val isExpanded =
            store.state.buzzVideoState().fullscreenState.isExpanded

        if (isExpanded) {
            store.dispatch(FullscreenAction.Collapse)
        } else {
            store.dispatch(FullscreenAction.Expand)
        }
    }

    @VisibleForTesting
    fun clickFullscreenBtnWhenNotLanded(store: Store<BuzzVideoAppState>) {
        // The caller is told a landing was requested before anything is paused or fetched;
        // onLandingStart follows only when LandingToVideoOverlay itself passes through invoke.
        videoLandingCaller.onLandingRequested()
        store.dispatch(VideoAction.Pause)
        val videoItem = store.state.buzzVideoState.campaignState.videoItem

        // 영상 정보가 없으면 먼저 받아온 뒤 오버레이로 랜딩
        if (videoItem == null) {
            // Landing waits for the fetch: LandingToVideoOverlay is dispatched only from the
            // success callback, so a failed fetch leaves the overlay unlanded and the video
            // paused.
            fetchVideoItem(store) {
                store.dispatch(LandingAction.LandingToVideoOverlay)
            }
        } else {
            store.dispatch(LandingAction.LandingToVideoOverlay)
        }
    }

    /**
     * Wraps the click-and-fetch use case with loading state: Loading(true) is dispatched first and
     * Loading(false) on both outcomes, so the flag is cleared after success or failure. The
     * subscription is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    fun fetchVideoItem(
        store: Store<BuzzVideoAppState>,
        onSuccess: (videoItem: VideoItem) -> Unit
    ) {
        val campaignState = store.state.buzzVideoState().campaignState
        store.dispatch(PlayerEvents.Loading(true))
        requestClickAndFetchVideoItemUsecase.requestClickAndFetchVideoItem(
            campaignState.id, campaignState.rawClickUrl,
            campaignState.getExtraByJsonString(), campaignState.payload
        )
            .subscribe({
                // Loading is cleared and UpdateVideoItem dispatched before onSuccess runs, so the
                // callback's own dispatches come after the item update.
                store.dispatch(PlayerEvents.Loading(false))
                store.dispatch(CampaignAction.UpdateVideoItem(it))
                onSuccess.invoke(it)
            }, {
                // Failures are split by connectivity when the error arrives: no network gives
                // NetworkDisconnected, otherwise NetworkErrorOnConnected carries the throwable;
                // both are tagged RequestClickAndFetchVideoItem.
                if (!isNetworkConnected()) {
                    store.dispatch(ErrorEvents.Error(VideoError.NetworkDisconnected(NetworkType.RequestClickAndFetchVideoItem)))
                } else {
                    store.dispatch(ErrorEvents.Error(VideoError.NetworkErrorOnConnected(
                        NetworkType.RequestClickAndFetchVideoItem, it)))
                }
                store.dispatch(PlayerEvents.Loading(false))
            })
    }

    @VisibleForTesting
    fun isNetworkConnected() = Utils.isNetworkConnected(context)
}
