package com.zenvitec.buzzvideo.redux

/**
 * True while the video is shown on the landing screen's overlay.
 */
data class LandingState(var isLandedToVideoOverlay: Boolean = false)
