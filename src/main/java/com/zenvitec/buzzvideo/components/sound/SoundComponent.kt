/*
 * Shows a sound toggle in the container that mutes or unmutes playback by dispatching volume
 * actions to the store. Its look follows each new state while subscribed between registerStore and
 * releaseStore. The click handler reads the volume from the store, not from the view, so it works
 * before any state arrives.
 */
package com.zenvitec.buzzvideo.components.sound

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.VideoAction

internal class SoundComponent<T: BuzzVideoAppStateContainer> (container: ViewGroup, private val store: Store<T>): UiComponent,
    StoreSubscriber<T> {
    private val uiView: View = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_sound, container, false)

    init {
        uiView.setOnClickListener {
            // Only exactly 0f counts as muted, so a click restores 1f; any other level, such as
            // 0.5f, is treated as audible and a click sets 0f.
            if (store.state.buzzVideoState().videoState.volume == 0f) {
                store.dispatch(VideoAction.SetVolume(1f))
            } else {
                store.dispatch(VideoAction.SetVolume(0f))
            }
        }
        container.addView(uiView)
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun getContainerId(): Int {
        return uiView.id
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()

        uiView.setBackgroundResource(buzzVideoState.uiResourceState.videoUiConfig.soundVolumeSelectorResId)
        // Selected means audible, by the same rule as the click: 0.3f selects the view and 0f
        // clears it.
        uiView.isSelected = buzzVideoState.videoState.volume != 0f
    }
}
