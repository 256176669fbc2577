/*
 * Inflates a landing TextView, adds it to the container, and dispatches
 * ScreenAction.ClickLandingBtn on click. Once registerStore subscribes it, newState shows it only
 * while the video overlay is landed on and the video is not finished, and for LandscapeInPortrait
 * only when expanded, the reverse of the fullscreen button's rule.
 */
package com.zenvitec.buzzvideo.components.landing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class LandingButtonComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    /**
     * The cast needs the layout root to be a TextView; any other root throws ClassCastException at
     * construction.
     */
    private val landingView: TextView = LayoutInflater.from(container.context).inflate(R.layout.bz_video_landing, container, false) as TextView

    init {
        landingView.setOnClickListener {
            store.dispatch(ScreenAction.ClickLandingBtn)
        }
        container.addView(landingView)
    }

    override fun getContainerId() = landingView.id

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()

        if (buzzVideoState.landingState.isLandedToVideoOverlay) {
            // A finished video hides the button whatever the display type.
            if (buzzVideoState.videoState.isFinished) {
                landingView.visibility = View.GONE
            } else {
                when (buzzVideoState.campaignState.overlayDisplayType) {
                    OverlayDisplayType.LandscapeFullscreen -> landingView.visibility = View.VISIBLE
                    // Example: LandscapeInPortrait while collapsed gives GONE here and VISIBLE for
                    // the fullscreen button, so at most one of the two shows in this mode.
                    OverlayDisplayType.LandscapeInPortrait -> landingView.visibility =
                        if (buzzVideoState.fullscreenState.isExpanded) View.VISIBLE else View.GONE
                    OverlayDisplayType.PortraitFullscreen -> landingView.visibility = View.VISIBLE
                }
            }
        } else {
            landingView.visibility = View.GONE
        }
    }
}
