/*
 * Inflates a loading indicator and adds it to the container with no click handling. Once
 * registerStore subscribes it, newState shows the indicator exactly while the video state reports
 * isLoading and hides it otherwise.
 */
package com.zenvitec.buzzvideo.components.loading

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class LoadingComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    private val loadingView: View = LayoutInflater.from(container.context).inflate(R.layout.bz_video_loading, container, false)

    init {
        container.addView(loadingView)
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun getContainerId() = loadingView.id

    override fun newState(state: T) {
        if (state.buzzVideoState().videoState.isLoading) {
            loadingView.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the indicator takes no layout space while nothing is
            // loading.
            loadingView.visibility = View.GONE
        }
    }
}
