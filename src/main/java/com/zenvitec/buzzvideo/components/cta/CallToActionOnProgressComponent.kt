/*
 * Inflates the call-to-action-on-progress layout, adds it to the container, and dispatches a
 * ScreenAction when the call-to-action button or the ad choice icon is clicked. It subscribes to
 * the store like the other components, but newState is empty, so no state change alters this
 * layout.
 */
package com.zenvitec.buzzvideo.components.cta

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class CallToActionOnProgressComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    private val layout: ConstraintLayout
    private val callToActionBtn: Button
    private val adChoiceView: ImageView

    init {
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        layout = LayoutInflater.from(container.context)
            .inflate(R.layout.bz_video_call_to_action_on_progress, container, false)
            as ConstraintLayout

        callToActionBtn = layout.findViewById(R.id.callToAction)
        adChoiceView = layout.findViewById(R.id.adchoice)

        container.addView(layout)
        callToActionBtn.setOnClickListener {
            // The container's context is passed along with the action when the button is clicked.
            store.dispatch(ScreenAction.ClickCallToActionOnProgress(container.context))
        }
        adChoiceView.setOnClickListener {
            store.dispatch(ScreenAction.ClickAdChoiceOnProgress)
        }
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun getContainerId(): Int {
        return layout.id
    }

    /**
     * Left empty, so subscribing has no visible effect here.
     */
    override fun newState(state: T) {
    }
}
