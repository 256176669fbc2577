/*
 * Dispatched on a surface tap, carrying the inverse of controllerShown.
 */
package com.zenvitec.buzzvideo.redux

sealed class ControllerAction : BuzzVideoAction {
    data class SetControllerVisibility(val shown: Boolean) : ControllerAction()
}
