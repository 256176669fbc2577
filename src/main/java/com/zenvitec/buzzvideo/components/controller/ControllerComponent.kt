/*
 * Mirrors the shared video state onto a controller overlay built by ControllerView, which also
 * turns play and pause clicks into store actions. registerStore and releaseStore bracket the store
 * subscription. Each newState call sets overlay visibility, which of the two buttons shows,
 * background alpha and both button drawables.
 */
package com.zenvitec.buzzvideo.components.controller

import android.view.ViewGroup
import androidx.constraintlayout.widget.Barrier
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class ControllerComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    private val controllerView = ControllerView(container, store)

    override fun getContainerId(): Int {
        return controllerView.getContainerId()
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    /**
     * The first check shows or hides the whole overlay; the second shows exactly one of the play
     * and pause buttons. For example, isPlaying true makes pause VISIBLE and play GONE.
     */
    override fun newState(state: T) {
        state.buzzVideoState().let { buzzVideoState ->
            if (buzzVideoState.controllerState.controllerShown) {
                controllerView.show()
            } else {
                controllerView.hide()
            }
            if (buzzVideoState.videoState.isPlaying) {
                controllerView.showPauseBtn()
                controllerView.hidePlayBtn()
            } else {
                controllerView.showPlayBtn()
                controllerView.hidePauseBtn()
            }

            // Alpha and both drawables are applied again on every call, even if unchanged, so the
            // view always matches the latest config.
            controllerView.setBackgroundAlpha(buzzVideoState.controllerState.controllerBackgroundAlpha)
            controllerView.setPlayBtnDrawable(buzzVideoState.uiResourceState.videoUiConfig.playBtnResId)
            controllerView.setPauseBtnDrawable(buzzVideoState.uiResourceState.videoUiConfig.pauseBtnResId)
        }
    }

    /**
     * Exposes the view's bottom barrier of the buttons to code holding this component.
     */
    val bottomBarrierOfButtons: Barrier
        get() = controllerView.bottomBarrierOfButtons

}
