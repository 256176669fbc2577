/*
 * Loads the campaign's video item on FetchVideoItemAndPlay and plays it when the video is visible.
 * With no item in the campaign state, it marks loading, requests the click and item fetch, and
 * hands the result to VideoItemLoadedConsumer. On failure it dispatches a network error and clears
 * loading. With an item already present, it dispatches Play directly when visible.
 */
package com.zenvitec.buzzvideo.middlewares

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.Utils

import io.reactivex.functions.Consumer

import javax.inject.Inject

class VideoLoaderMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val context: Context,
    private val requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    private val videoAuthManager: VideoAuthManager
) : Middleware<T> {

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        // Without a login every action stops here: it is neither handled nor passed to next, so
        // later middlewares never see it.
        if (!videoAuthManager.isLogin()) {
            return
        }
        if (action is VideoAction.FetchVideoItemAndPlay) {
            val campaignState = store.state.buzzVideoState().campaignState
            // The null check keeps a loaded item from being fetched again; a repeated
            // FetchVideoItemAndPlay only dispatches Play, and only when visible.
            if (campaignState.videoItem == null) {
                store.dispatch(PlayerEvents.Loading(true))

                requestClickAndFetchVideoItemUsecase.requestClickAndFetchVideoItem(
                    campaignState.id,
                    campaignState.rawClickUrl,
                    campaignState.getExtraByJsonString(),
                    campaignState.payload
                )
                    .subscribe(VideoItemLoadedConsumer(store), Consumer { throwable: Throwable ->
                        if (isNetworkConnected()) {
                            // The connection is checked when the failure arrives: if connected,
                            // the error carries the throwable; otherwise a disconnected error is
                            // dispatched without it.
                            store.dispatch(
                                ErrorEvents.Error(
                                    VideoError.NetworkErrorOnConnected(
                                        NetworkType.RequestClickAndFetchVideoItem,
                                        throwable
                                    )
                                )
                            )
                        } else {
                            store.dispatch(
                                ErrorEvents.Error(
                                    VideoError.NetworkDisconnected(
                                        NetworkType.RequestClickAndFetchVideoItem
                                    )
                                )
                            )
                        }
                        // Loading is cleared after either error so that the loading state does not
                        // stay on once the fetch has failed.
                        store.dispatch(PlayerEvents.Loading(false))
                    })
            } else if (store.state.buzzVideoState().visible) {
                store.dispatch(VideoAction.Play)
            }
        }
        next.dispatch(action)
    }

    @VisibleForTesting
    fun isNetworkConnected(): Boolean {
        return Utils.isNetworkConnected(context)
    }
}
