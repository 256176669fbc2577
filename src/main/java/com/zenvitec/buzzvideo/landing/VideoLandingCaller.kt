package com.zenvitec.buzzvideo.landing

/**
 * The view that opens the landing screen, told when it is asked for, starts and ends.
 */
interface VideoLandingCaller<T> {
    /**
     * Requested comes before the landing screen opens; start and finish bracket its time on
     * screen.
     */
    fun onLandingRequested()
    fun onLandingStart()
    fun onLandingFinish()
}
