package com.zenvitec.buzzvideo.redux

/**
 * Sees each action before the reducer; it passes the action on with next.dispatch, or drops it by
 * not doing so.
 */
interface Middleware<State> {
    /**
     * It may dispatch new actions to the store first; those run through the whole chain again.
     */
    operator fun invoke(store: Store<State>, action: Action, next: DispatchFunction)
}
