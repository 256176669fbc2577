package com.zenvitec.buzzvideo.domain

import com.zenvitec.buzzvideo.model.VideoItem
import io.reactivex.Single

/**
 * Handed in by the caller: reports the click and fetches the campaign's video item.
 */
interface RequestClickAndFetchVideoItemUsecase {
    /**
     * id is the campaign id; ExampleActivity derives the item's URLs and session from it.
     */
    fun requestClickAndFetchVideoItem(id: Long, rawClickUrl: String, extra: String, payload: String): Single<VideoItem>
}
