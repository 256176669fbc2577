package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.FullscreenAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store

import javax.inject.Inject

/**
 * Back on the landing screen: an expanded overlay collapses first, since the fullscreen button is
 * hidden while expanded; otherwise the screen closes.
 */
class BackMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor() : Middleware<T> {
    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        if (action is ScreenAction.ClickBackBtn) {
            if (store.state.buzzVideoState().fullscreenState.isExpanded) {
                // The screen stays open; Collapse runs through the chain before ClickBackBtn
                // reaches the reducer.
                store.dispatch(FullscreenAction.Collapse)
            } else {
                action.activity.finish()
            }
        }
        // ClickBackBtn always goes on, whether it collapsed the overlay or finished the screen.
        next.dispatch(action)
    }
}
