/*
 * Forwards each reward callback, with its throwable, to whatever listener the provider returns at
 * call time; when the provider returns null, the call is dropped.
 */
package com.zenvitec.buzzvideo

/**
 * Same arrangement as VideoEventListenerWrapper, for the reward listener.
 */
class VideoRewardEventListenerWrapper(private val provider: Provider) : VideoRewardEventListener {
    /**
     * The provider is asked on every call and the answer is never cached, so a swapped listener
     * hears the very next event.
     */
    interface Provider {
        fun providesVideoRewardEventListener(): VideoRewardEventListener?
    }

    override fun onRequested() {
        provider.providesVideoRewardEventListener()?.onRequested()
    }

    override fun onSuccess() {
        provider.providesVideoRewardEventListener()?.onSuccess()
    }

    override fun onFailure(throwable: Throwable) {
        provider.providesVideoRewardEventListener()?.onFailure(throwable)
    }
}
