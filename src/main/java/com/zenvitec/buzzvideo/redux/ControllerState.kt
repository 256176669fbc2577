package com.zenvitec.buzzvideo.redux

/**
 * Shown by default, so the play button is there before the first start.
 */
data class ControllerState(
    var controllerShown: Boolean = true,
    var controllerBackgroundAlpha: Float = 1f
)
