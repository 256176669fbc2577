/*
 * Turns selected player, landing, volume and error actions into calls on an injected
 * VideoEventListener, then forwards the action unchanged to next. It reads nothing from the store
 * and keeps no state, so its only effect is the listener call made before the action moves on.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.VideoEventListener
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction

import javax.inject.Inject

class EventCallbackMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val videoEventListener: VideoEventListener
) : Middleware<T> {
    override fun invoke(
        store: Store<T>,
        action: Action,
        next: DispatchFunction
    ) {
        when (action) {
            is PlayerEvents.StartedStateChanged -> {
                // Only a change to started fires onStarted; an action carrying false is passed on
                // with no callback.
                if (action.isStarted) {
                    videoEventListener.onStarted()
                }
            }
            is PlayerEvents.Resumed -> {
                videoEventListener.onResume()
            }
            is PlayerEvents.Paused -> {
                videoEventListener.onPause()
            }
            is PlayerEvents.FinishedStateChanged -> {
                // Likewise, only a change to finished fires onFinished.
                if (action.isFinished) {
                    videoEventListener.onFinished()
                }
            }
            is PlayerEvents.Replayed -> {
                videoEventListener.onReplay()
            }
            is LandingAction.LandingToBrowser -> {
                videoEventListener.onLanding()
            }
            is VideoAction.SetVolume -> {
                videoEventListener.onVolumeChanged(action.volume)
            }
            is ErrorEvents.Error -> videoEventListener.onError(action.videoError)
        }
        // Reached for every action, matched or not, since this method has no early return.
        return next.dispatch(action)
    }
}
