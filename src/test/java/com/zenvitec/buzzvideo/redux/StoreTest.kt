/*
 * Runs Store with an Int state and an adding reducer that, like each middleware, logs its name, so
 * the log shows the dispatch order and where a dropped action stops.
 */
package com.zenvitec.buzzvideo.redux

import org.junit.Assert.assertEquals
import org.junit.Test

/** Guards the store's dispatch chain and publishing, which every middleware and component rests on. */
class StoreTest {
    private data class Add(val n: Int) : Action

    private val log = mutableListOf<String>()
    private val reducer = object : Reducer<Int> {
        override fun invoke(action: Action, state: Int): Int {
            log += "reducer"
            // The cast holds because Add is the only action these tests send.
            return state + (action as Add).n
        }
    }

    private fun middleware(name: String, drop: Int? = null) = object : Middleware<Int> {
        override fun invoke(store: Store<Int>, action: Action, next: DispatchFunction) {
            log += name
            // A middleware that skips next ends the chain: Add(5) never reaches the reducer and
            // the state stays 1.
            if ((action as Add).n != drop) next.dispatch(action)
        }
    }

    @Test
    fun middlewaresRunInListOrderAndMayDropAnAction() {
        val store = Store(reducer, listOf(middleware("first"), middleware("second", drop = 5)), 0)
        store.dispatch(Add(1))
        assertEquals(listOf("first", "second", "reducer"), log)
        log.clear()
        store.dispatch(Add(5))
        assertEquals(listOf("first", "second"), log)
        assertEquals(1, store.state)
    }

    @Test
    fun subscriberGetsCurrentStateThenOnlyChanges() {
        val store = Store(reducer, emptyList(), 7)
        val seen = mutableListOf<Int>()
        store.subscribe(object : StoreSubscriber<Int> {
            override fun newState(state: Int) {
                seen += state
            }
        })
        // Add(0) keeps 7, so nothing new is published; Add(2) publishes 9.
        store.dispatch(Add(0))
        store.dispatch(Add(2))
        assertEquals(listOf(7, 9), seen)
    }
}
