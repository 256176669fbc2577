/*
 * Handles a freshly fetched video item by dispatching click beacon tracking, the end of loading
 * and the item update, in that order, then starting playback only when the video state is visible.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.model.VideoItem
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.TrackerAction
import com.zenvitec.buzzvideo.redux.VideoAction

import io.reactivex.functions.Consumer

internal class VideoItemLoadedConsumer<T : BuzzVideoAppStateContainer>(private val store: Store<T>) :
    Consumer<VideoItem> {
    override fun accept(videoItem: VideoItem) {
        store.dispatch(TrackerAction.TrackClickBeacons)
        store.dispatch(PlayerEvents.Loading(false))
        store.dispatch(CampaignAction.UpdateVideoItem(videoItem))
        val state = store.state.buzzVideoState()
        // An item that loads while the video is not visible is stored without playing.
        if (state.visible) {
            store.dispatch(VideoAction.Play)
        }
    }

}
