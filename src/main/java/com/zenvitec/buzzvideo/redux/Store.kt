/*
 * Holds one state value and runs each dispatched action through a chain of middleware that ends in
 * the reducer. When the reducer returns a state unequal to the current one, the store saves it and
 * pushes it to every subscriber. New subscribers get the current state right away.
 */
package com.zenvitec.buzzvideo.redux

import java.util.concurrent.CopyOnWriteArrayList

class Store<State>(
      reducer: Reducer<State>,
      middlewareList: List<Middleware<State>>,
      initState: State
) {
    private val dispatchChain: MutableList<DispatchFunction> = mutableListOf()
    var state: State = initState
        private set
    private val subscribers: MutableList<StoreSubscriber<State>> = CopyOnWriteArrayList()

    init {
        dispatchChain.add(object : DispatchFunction {
            @Synchronized
            override fun dispatch(action: Action) {
                val newState = with(state) { reducer(action, this) }
                // A reducer that returns an equal state notifies no one.
                if (state != newState)
                    publishState(newState)
            }
        })

        // Each middleware is put in front of the chain and forwards to the previous head.
        middlewareList.reversed().forEach { middleware ->
            val next = dispatchChain.first()
            // With middlewares [A, B], B is inserted first and then A, so a dispatch runs A, then
            // B, then the reducer.
            dispatchChain.add(0, object : DispatchFunction {
                override fun dispatch(action: Action) {
                    middleware(this@Store, action, next)
                }
            })
        }
    }

    private fun publishState(value: State) {
        state = value
        subscribers.forEach {
            it.newState(state)
        }
    }

    fun dispatch(action: Action) {
        dispatchChain.first().dispatch(action)
    }

    fun subscribe(subscriber: StoreSubscriber<State>) {
        subscribers.add(subscriber)
        subscriber.newState(state)
    }

    fun unsubscribe(subscriber: StoreSubscriber<State>) {
        subscribers.remove(subscriber)
    }
}
