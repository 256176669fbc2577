/*
 * Inflates the controller layout, attaches it to the container, and dispatches ScreenAction values
 * to the store when the play or pause button is clicked. Its other methods only set view
 * properties such as visibility, image resource and alpha. It keeps no playback state, so which
 * button shows is decided by the caller, here ControllerComponent reading store state.
 */
package com.zenvitec.buzzvideo.components.controller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Barrier
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiView
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store

class ControllerView<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiView(container) {

    /**
     * Passing false for attachToRoot lets the container supply layout params without adding the
     * view; init adds it explicitly.
     */
    private val rootView: View = LayoutInflater.from(container.context).inflate(
        R.layout.bz_video_controller,
        container, false)

    private val shadowView: View
    private val playBtn: ImageButton
    private val pauseBtn: ImageButton
    private val bottomBarrier: Barrier

    /**
     * Read once from the inflated root, so it is View.NO_ID if the layout root has no id.
     */
    private val containerId: Int = rootView.id

    /**
     * Kotlin runs property initializers in declaration order before this block, so rootView is
     * already inflated here.
     */
    init {
        container.addView(rootView)
        shadowView = rootView.findViewById(R.id.shadowView)
        playBtn = rootView.findViewById(R.id.controllerPlayBtn)
        pauseBtn = rootView.findViewById(R.id.controllerPauseBtn)
        bottomBarrier = rootView.findViewById(R.id.controllerBtnBottomBarrier)

        // A click only dispatches; any visible change must come back through a new state.
        playBtn.setOnClickListener {
            store.dispatch(ScreenAction.ClickPlayBtn)
        }
        pauseBtn.setOnClickListener {
            store.dispatch(ScreenAction.ClickPauseBtn)
        }
    }

    val bottomBarrierOfButtons: Barrier
        get() = bottomBarrier

    override fun getContainerId(): Int {
        return containerId
    }

    override fun show() {
        rootView.visibility = View.VISIBLE
    }

    override fun hide() {
        // GONE also removes the overlay from layout, unlike INVISIBLE.
        rootView.visibility = View.GONE
    }

    fun showPlayBtn() {
        playBtn.visibility = View.VISIBLE
    }

    fun hidePlayBtn() {
        playBtn.visibility = View.GONE
    }

    fun setPlayBtnDrawable(@DrawableRes resId: Int) {
        playBtn.setImageResource(resId)
    }

    fun showPauseBtn() {
        pauseBtn.visibility = View.VISIBLE
    }

    fun hidePauseBtn() {
        pauseBtn.visibility = View.GONE
    }

    fun setPauseBtnDrawable(@DrawableRes resId: Int) {
        pauseBtn.setImageResource(resId)
    }

    /**
     * Alpha is set on shadowView alone, so the buttons keep their own opacity.
     */
    fun setBackgroundAlpha(controllerBackgroundAlpha: Float) {
        shadowView.alpha = controllerBackgroundAlpha
    }

}
