/*
 * Models video failures as a sealed hierarchy: the two network variants record which NetworkType
 * failed, and the other cases are data-free singletons.
 */
package com.zenvitec.buzzvideo.model

sealed class VideoError {
    data class NetworkDisconnected(val networkType: NetworkType) : VideoError()
    data class NetworkErrorOnConnected(val networkType: NetworkType, val throwable: Throwable) :
        VideoError()

    object OutOfMemory : VideoError()
    object PlayerError : VideoError()
    object AlreadyParticipated : VideoError()

    companion object {
        /**
         * Only the two network variants can match, so null or singleton errors always give false.
         */
        fun isRewardPostbackError(videoError: VideoError?): Boolean {
            val networkType = when (videoError) {
                null -> null
                is NetworkDisconnected -> videoError.networkType
                is NetworkErrorOnConnected -> videoError.networkType
                else -> null
            }
            return networkType == NetworkType.RequestRewardPostback
        }
    }
}
