package com.zenvitec.buzzvideo

import com.zenvitec.buzzvideo.model.VideoError

/**
 * Hands every event on to the provider's current listener, so a listener set after the graph is
 * built still hears them; with no listener the event is dropped.
 */
class VideoEventListenerWrapper(private val provider: Provider) : VideoEventListener {
    /**
     * Asked on every event, not once, so swapping or clearing the listener takes effect at the
     * next event.
     */
    interface Provider {
        fun providesVideoEventListener(): VideoEventListener?
    }

    override fun onStarted() {
        // With a null listener this does nothing; the event is not kept for a listener set later.
        provider.providesVideoEventListener()?.onStarted()
    }

    override fun onResume() {
        provider.providesVideoEventListener()?.onResume()
    }

    override fun onPause() {
        provider.providesVideoEventListener()?.onPause()
    }

    override fun onFinished() {
        provider.providesVideoEventListener()?.onFinished()
    }

    override fun onReplay() {
        provider.providesVideoEventListener()?.onReplay()
    }

    override fun onLanding() {
        provider.providesVideoEventListener()?.onLanding()
    }

    override fun onVolumeChanged(volume: Float) {
        provider.providesVideoEventListener()?.onVolumeChanged(volume)
    }

    override fun onError(videoError: VideoError) {
        provider.providesVideoEventListener()?.onError(videoError)
    }
}
