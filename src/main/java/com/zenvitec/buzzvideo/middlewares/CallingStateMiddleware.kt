package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.CallingStateAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.CallingStateChecker

import javax.inject.Inject

/**
 * Watches the phone between attach and detach and pauses the video when a call comes in or goes
 * out.
 */
class CallingStateMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val callingStateChecker: CallingStateChecker
) : Middleware<T> {
    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is CallingStateAction.StartCallingStateChecker -> {
                // Pause goes through the whole dispatch chain, just like a user's pause.
                callingStateChecker.start(object : CallingStateChecker.OnCallingStateChangedListener {
                    override fun onStateCalling() {
                        store.dispatch(VideoAction.Pause)
                    }

                    override fun onStateIdle() {
                        // The video stays paused after the call; the user resumes it.
                    }
                })
            }
            is CallingStateAction.StopCallingStateChecker -> {
                callingStateChecker.stop()
            }
        }
        // Start and stop actions still reach the reducer after the checker is started or stopped.
        next.dispatch(action)
    }
}
