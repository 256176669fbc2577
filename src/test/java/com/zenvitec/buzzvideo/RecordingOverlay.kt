package com.zenvitec.buzzvideo

import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

/**
 * A host's custom overlay: a middleware recording every action that reaches it and, with withView,
 * a component of one plain view recording the states it gets (without it the default overlay stays).
 */
class RecordingOverlay(private val withView: Boolean = false) : CustomOverlayProvider<BuzzVideoAppState> {
    val actions = mutableListOf<Action>()
    val states = mutableListOf<BuzzVideoAppState>()
    var view: View? = null

    override fun provideComponent(parent: ViewGroup, store: Store<BuzzVideoAppState>): UiComponent? {
        // Null tells the view to keep its default overlay.
        if (!withView) return null
        // A generated id gives getContainerId an id unique in the parent.
        val own = View(parent.context).apply { id = View.generateViewId() }
        parent.addView(own)
        view = own
        return object : UiComponent, StoreSubscriber<BuzzVideoAppState> {
            override fun getContainerId() = own.id
            /**
             * Subscription follows the view's registerStore and releaseStore calls, so states
             * arrive only while registered.
             */
            override fun registerStore() = store.subscribe(this)
            override fun releaseStore() = store.unsubscribe(this)
            override fun newState(state: BuzzVideoAppState) { states += state }
        }
    }

    override fun provideMiddleware() = object : Middleware<BuzzVideoAppState> {
        override fun invoke(store: Store<BuzzVideoAppState>, action: Action, next: DispatchFunction) {
            actions += action
            // Forwarding keeps each recorded action moving down the chain; not calling next would
            // stop it here.
            next.dispatch(action)
        }
    }
}
