package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.ControllerAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction

import javax.inject.Inject

/**
 * Turns the controller's taps into video actions: play fetches the item once and then plays, pause
 * pauses, and a tap on the surface shows or hides the controller.
 */
class BenefitControllerMiddleware @Inject constructor() : Middleware<BuzzVideoAppState> {
    /**
     * Bound to BuzzVideoAppState, not a container type, because it reads buzzVideoState as a
     * property.
     */
    override fun invoke(
        store: Store<BuzzVideoAppState>,
        action: Action,
        next: DispatchFunction
    ) {
        when (action) {
            is ScreenAction.ClickPlayBtn -> {
                store.dispatch(VideoAction.FetchVideoItemAndPlay)
            }
            is ScreenAction.ClickPauseBtn -> {
                store.dispatch(VideoAction.Pause)
            }
            is ScreenAction.ClickSurface -> {
                val controllerShown = store.state.buzzVideoState.controllerState.controllerShown
                // Reads the state before ClickSurface reaches the reducer, so the toggle flips the
                // current visibility.
                store.dispatch(ControllerAction.SetControllerVisibility(!controllerShown))
            }
        }
        // The taps still reach the reducer, after the video actions they caused.
        next.dispatch(action)
    }
}
