package com.zenvitec.buzzvideo.model

/**
 * Tells which step of the video flow a network error came from.
 */
enum class NetworkType {
    /**
     * Network type when playing in internal player
     */
    InternalPlayer,

    /**
     * Network type when clicking ad and fetching VideoItem
     */
    RequestClickAndFetchVideoItem,

    /**
     * Network type when posting reward
     */
    RequestRewardPostback
}
