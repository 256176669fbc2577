package com.zenvitec.buzzvideo

import com.zenvitec.buzzvideo.model.VideoError

/**
 * The caller's ear for playback events, called by EventCallbackMiddleware.
 */
interface VideoEventListener {
    fun onStarted()
    fun onResume()
    fun onPause()
    fun onFinished()
    fun onReplay()
    fun onLanding()
    fun onVolumeChanged(volume: Float)
    /**
     * videoError is the one ErrorHandlerMiddleware built from the player's error.
     */
    fun onError(videoError: VideoError)
}
