/*
 * Inflates a fullscreen toggle view, adds it to the given container when built, and dispatches
 * ScreenAction.ClickFullscreenBtn on click. Once registerStore subscribes it, newState repaints
 * its background from the video UI config and picks its visibility from the landing, campaign and
 * fullscreen state.
 */
package com.zenvitec.buzzvideo.components.fullscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class FullscreenButtonComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    /**
     * Inflated with attachToRoot false so init decides when it joins the container; its id is what
     * getContainerId hands out for constraint placement.
     */
    private val uiView = LayoutInflater.from(container.context).inflate(R.layout.bz_video_fullscreen, container, false)

    init {
        uiView.setOnClickListener {
            store.dispatch(ScreenAction.ClickFullscreenBtn)
        }
        container.addView(uiView)
    }

    override fun getContainerId() = uiView.id

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        // The background is reset on every state, so a config change swaps the icon without
        // rebuilding the view.
        uiView.setBackgroundResource(buzzVideoState.uiResourceState.videoUiConfig.fullscreenBtnResId)

        // On the video overlay the button shows only for LandscapeInPortrait while not expanded;
        // for example, LandscapeInPortrait with isExpanded true gives GONE. Off the overlay it is
        // always VISIBLE.
        if (buzzVideoState.landingState.isLandedToVideoOverlay) {
            when (buzzVideoState.campaignState.overlayDisplayType) {
                OverlayDisplayType.LandscapeFullscreen -> uiView.visibility = View.GONE
                OverlayDisplayType.LandscapeInPortrait -> uiView.visibility = if (buzzVideoState.fullscreenState.isExpanded) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                OverlayDisplayType.PortraitFullscreen -> uiView.visibility = View.GONE
            }
        } else {
            uiView.visibility = View.VISIBLE
        }
    }
}
