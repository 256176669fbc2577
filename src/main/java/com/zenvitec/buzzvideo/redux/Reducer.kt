package com.zenvitec.buzzvideo.redux

/**
 * Returns the state that follows from the action; the store publishes it only when it differs.
 */
interface Reducer<State> {
    /**
     * The store publishes only a changed state, so returning an equal one means subscribers are
     * not called.
     */
    operator fun invoke(action: Action, state: State): State
}
