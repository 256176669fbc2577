/*
 * Requests the reward postback when playback has gone far enough, when asked directly, or when the
 * reward alert button is clicked. On each progress tick, invoke compares the campaign's minimum
 * time with the current position. It then either dispatches the time still left or starts the
 * request. requestReward sends the postback through the usecase and, on the result, updates
 * participation and error state and notifies the reward listener. The isRewardRequesting flag is
 * shared across calls so that only one postback is in flight at a time.
 */
package com.zenvitec.buzzvideo.middlewares

import android.annotation.SuppressLint
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.zenvitec.buzzvideo.VideoRewardEventListener
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.RewardEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.util.Utils
import com.zenvitec.lib.BuzzLog

import io.reactivex.functions.Consumer

import javax.inject.Inject

class RewardMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val context: Context,
    private val requestRewardPostbackUsecase: RequestRewardPostbackUsecase,
    private val videoRewardEventListener: VideoRewardEventListener
) : Middleware<T> {

    /**
     * True from the start of requestReward until its success or error callback runs; while it is
     * set, further requestReward calls return at once.
     */
    var isRewardRequesting = false

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        if (action is PlayerEvents.ProgressChanged) {
            val state = store.state.buzzVideoState()
            // Once the campaign is marked participated, progress ticks neither count down nor
            // request a reward.
            if (!state.campaignState.isParticipated) {
                // The position the player must reach before a reward is due, derived from the
                // total duration.
                val minimumTime = state.campaignState.getMinimumTime(action.totalDuration)
                // For example, a minimum time of 30 at position 12 leaves 18, which is dispatched;
                // at position 30 or later leftTime is 0 or less and the request branch is taken.
                val leftTime = minimumTime - action.currentPosition
                val requestedRewardOnProgress =
                    store.state.buzzVideoState().rewardState.requestedRewardOnProgress
                if (leftTime > 0) {
                    store.dispatch(RewardEvents.RewardProgressLeftTimeChanged(leftTime))
                } else if (!requestedRewardOnProgress) {
                    // Dispatched before requesting so that, once the state records it, later ticks
                    // past the minimum skip this branch instead of starting another request.
                    store.dispatch(RewardEvents.RequestedRewardOnProgress)
                    requestReward(store)
                }
            }
        } else if (action is RewardEvents.RequestRewardPostback) {
            requestReward(store)
        } else if (action is ScreenAction.ClickRewardAlertBtn) {
            // Turns the button click into a RequestRewardPostback action, which the branch above
            // handles when it reaches this middleware.
            store.dispatch(RewardEvents.RequestRewardPostback)
        }

        // Every action is passed on after handling, including those that caused dispatches above.
        next.dispatch(action)
    }

    @SuppressLint("CheckResult")
    fun requestReward(store: Store<T>) {
        if (isRewardRequesting) {
            return
        }
        isRewardRequesting = true
        val videoItem = store.state.buzzVideoState().campaignState.videoItem
        videoRewardEventListener.onRequested()
        BuzzLog.d(TAG, "RequestRewardPostback. postbackUrl : " + videoItem?.postbackUrl)

        // With no video item, empty strings are sent as the postback URL and session id.
        val postbackUrl: String = videoItem?.postbackUrl ?: ""
        val sessionId: String = videoItem?.sessionId ?: ""
        requestRewardPostbackUsecase.requestRewardPostback(postbackUrl, sessionId)
            .subscribe(io.reactivex.functions.Action {
                store.dispatch(CampaignAction.SetIsParticipated(true))
                store.dispatch(ErrorEvents.ClearRewardPostbackErrorStatus)
                videoRewardEventListener.onSuccess()
                isRewardRequesting = false
            }, Consumer { throwable: Throwable ->
                if (isNetworkConnected()) {
                    // The connection is checked when the failure arrives: if connected, the error
                    // carries the throwable; otherwise a disconnected error is dispatched without
                    // it.
                    store.dispatch(
                        ErrorEvents.Error(
                            VideoError.NetworkErrorOnConnected(
                                NetworkType.RequestRewardPostback,
                                throwable
                            ),
                            false
                        )
                    )
                } else {
                    store.dispatch(
                        ErrorEvents.Error(
                            VideoError.NetworkDisconnected(
                                NetworkType.RequestRewardPostback
                            ),
                            false
                        )
                    )
                }
                videoRewardEventListener.onFailure(throwable)
                isRewardRequesting = false
            })
    }

    @VisibleForTesting
    fun isNetworkConnected(): Boolean {
        return Utils.isNetworkConnected(context)
    }

    companion object {
        const val TAG = "RewardMiddleware"
    }

}
