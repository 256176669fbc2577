/*
 * BackMiddleware dispatches Collapse when back is tapped while the overlay is expanded.
 */
package com.zenvitec.buzzvideo.redux

sealed class FullscreenAction : BuzzVideoAction {
    object Expand : FullscreenAction()
    object Collapse : FullscreenAction()
}
