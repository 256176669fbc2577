/*
 * Shows a poster image over the player before playback starts and, when configured, after it
 * finishes, plus an optional shadow overlay. Each new state recomputes both visibilities and
 * passes the current URL to loadThumbnail. loadThumbnail remembers the last requested URL, so
 * repeated states do not request the same image again through Picasso.
 */
package com.zenvitec.buzzvideo.components.thumbnail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.lib.BuzzLog
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

internal class ThumbnailComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    private val uiView = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_thumbnail, container, false)
    private val thumbnailView: ImageView = uiView.findViewById(R.id.thumbnailView)
    private val shadowView: View = uiView.findViewById(R.id.shadowView)

    /**
     * This is the URL last handed to Picasso. Empty means no image was requested or the last load
     * failed.
     */
    private var loadedThumbnailUrl = ""

    override fun getContainerId(): Int {
        return uiView.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    init {
        container.addView(uiView)
    }

    override fun newState(state: T) {
        with(state.buzzVideoState()) {
            // Not started and not finished means before playback, so the poster shows. After the
            // video finishes it shows only if shownAfterFinish is set, and during playback it is
            // hidden.
            if (!videoState.isStarted && !videoState.isFinished) {
                thumbnailView.visibility = View.VISIBLE
            } else if (thumbnailState.shownAfterFinish && videoState.isFinished) {
                thumbnailView.visibility = View.VISIBLE
            } else {
                thumbnailView.visibility = View.GONE
            }

            // The image loads even while the poster is hidden, so it is already present when the
            // view becomes visible.
            loadThumbnail(this.thumbnailState.thumbnailUrl)

            if (configState.shadowEnabled) {
                shadowView.visibility = View.VISIBLE
            } else {
                shadowView.visibility = View.GONE
            }
        }
    }

    private fun loadThumbnail(thumbnailUrl: String) {
        if (thumbnailUrl.isEmpty()) {
            thumbnailView.setImageDrawable(null)
            loadedThumbnailUrl = ""
            return
        }
        // A request is made when nothing is displayed or the URL changed. The same URL with a
        // drawable already set skips the request.
        if (thumbnailView.drawable == null || thumbnailUrl != loadedThumbnailUrl) {
            Picasso.get().load(thumbnailUrl)
                .into(thumbnailView, object : Callback {
                    override fun onSuccess() {
                    }

                    override fun onError(e: Exception?) {
                        BuzzLog.d(TAG, "Thumbnail Load is failure. $e")
                        // Clearing the URL means the next state with this URL requests the image
                        // again.
                        loadedThumbnailUrl = ""
                    }
                })
            // The URL is recorded when the request starts, and onError clears it again if the load
            // fails.
            loadedThumbnailUrl = thumbnailUrl
        }
    }

    companion object {
        const val TAG = "ThumbnailComponent"
    }
}
