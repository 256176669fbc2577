/*
 * Root reducer: it passes each action to VideoReducer for the buzzVideoState slice and copies
 * every other field of BuzzVideoAppState unchanged.
 */
package com.zenvitec.buzzvideo.reducers

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.Reducer

class BuzzVideoAppReducer(
    private val videoReducer: VideoReducer = VideoReducer()
) : Reducer<BuzzVideoAppState> {

    companion object {
        const val TAG = "BuzzVideoAppReducer"
    }

    override operator fun invoke(action: Action, state: BuzzVideoAppState): BuzzVideoAppState = state.copy(
            buzzVideoState = videoReducer.invoke(action, state.buzzVideoState)
    )
}
