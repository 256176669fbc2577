/*
 * Inflates the back button into the given container at construction. While subscribed, it sets the
 * button's visibility from landingState on each new state. A tap walks the view's context chain to
 * the enclosing Activity and dispatches ClickBackBtn with it; if no Activity is found, the tap
 * does nothing.
 */
package com.zenvitec.buzzvideo.components.back

import android.app.Activity
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

/**
 * Back button of the landing overlay: shown only while landed there, and a tap hands the screen it
 * sits in to ScreenAction.ClickBackBtn.
 */
class BackButtonComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    /**
     * Passing attachToRoot false makes inflate return the button itself, which the init block then
     * adds to the container.
     */
    private val backView: View = LayoutInflater.from(container.context).inflate(R.layout.bz_video_back_button, container, false)

    init {
        backView.setOnClickListener {
            findActivity()?.let { store.dispatch(ScreenAction.ClickBackBtn(it)) }
        }
        container.addView(backView)
    }

    private fun findActivity(): Activity? {
        var context = backView.context
        // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
        // wrapper. For example, a ContextThemeWrapper around an Activity yields the Activity after
        // one step.
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        return context as? Activity
    }

    override fun getContainerId() = backView.id

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        backView.visibility = if (state.buzzVideoState().landingState.isLandedToVideoOverlay) View.VISIBLE else View.GONE
    }
}
