/*
 * Steps of landing, to the browser or to the video overlay, and of the overlay's creation and
 * destruction.
 */
package com.zenvitec.buzzvideo.redux

sealed class LandingAction : BuzzVideoAction {
    object VideoOverlayCreated : LandingAction()
    object VideoOverlayDestroyed : LandingAction()
    object LandingToBrowser : LandingAction()
    object LandingToVideoOverlay : LandingAction()
}
