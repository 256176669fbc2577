package com.zenvitec.buzzvideo.middlewares

import android.content.Context

import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.PlayerError
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.util.Utils

import javax.inject.Inject

/**
 * Turns the player's errors into the VideoError that the state, the finished panel and the
 * listener read, and ends loading.
 */
class ErrorHandlerMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val context: Context
) : Middleware<T> {
    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        if (action is PlayerEvents.Error) {
            // Any PlayerError other than OUT_OF_MEMORY and SOURCE becomes the generic
            // VideoError.PlayerError.
            val videoError = when (action.playerError) {
                PlayerError.OUT_OF_MEMORY -> VideoError.OutOfMemory
                // A source that can't be read is a network error of the internal player.
                PlayerError.SOURCE -> if (Utils.isNetworkConnected(context)) {
                    // A source that can't be read while connected keeps the exception for the
                    // listener; a disconnected one has none to carry.
                    VideoError.NetworkErrorOnConnected(NetworkType.InternalPlayer, action.exception)
                } else {
                    VideoError.NetworkDisconnected(NetworkType.InternalPlayer)
                }
                else -> VideoError.PlayerError
            }
            store.dispatch(ErrorEvents.Error(videoError))
            // Dispatched after the error, so the state no longer reports loading for a failed
            // video.
            store.dispatch(PlayerEvents.Loading(false))
        }
        // The player's Error still reaches the reducer, after the two actions it caused.
        next.dispatch(action)
    }
}
