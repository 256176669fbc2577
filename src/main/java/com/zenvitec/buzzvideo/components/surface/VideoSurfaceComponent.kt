/*
 * Adds the supplied TextureView to the container and reports taps on it to the store as a surface
 * click. While it is subscribed, it keeps the screen awake only while the state says the video is
 * playing.
 */
package com.zenvitec.buzzvideo.components.surface

import android.view.TextureView
import android.view.ViewGroup
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

internal class VideoSurfaceComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup, private val playerView: TextureView,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    init {
        playerView.setOnClickListener {
            store.dispatch(ScreenAction.ClickSurface)
        }
        container.addView(playerView)
    }

    private fun updateKeepScreenOn(isPlaying: Boolean) {
        playerView.keepScreenOn = isPlaying
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun getContainerId(): Int {
        return playerView.id
    }

    override fun newState(state: T) {
        // This runs on every state, so pausing or finishing clears keepScreenOn and lets the
        // device sleep again. Nothing changes until registerStore has been called.
        updateKeepScreenOn(state.buzzVideoState().videoState.isPlaying)
    }
}
