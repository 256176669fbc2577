package com.zenvitec.buzzvideo.redux

/**
 * One link of the store's dispatch chain: a middleware or, at the end, the reducer.
 */
interface DispatchFunction {
    /**
     * Calling this hands the action to the next link; not calling it drops the action.
     */
    fun dispatch(action: Action)
}
