/*
 * Callback the store calls with the state on subscribe and on each change.
 */
package com.zenvitec.buzzvideo.redux

interface StoreSubscriber<State> {
    fun newState(state: State)
}
