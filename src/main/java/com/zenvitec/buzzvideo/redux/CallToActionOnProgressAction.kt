/*
 * Actions that set the call-to-action content (icon URL, title, description, button text) or
 * toggle whether it is shown.
 */
package com.zenvitec.buzzvideo.redux

sealed class CallToActionOnProgressAction : BuzzVideoAction {
    data class SetCallToActionData(
        val iconUrl: String,
        val title: String,
        val description: String,
        val callToActionText: String
    ) : CallToActionOnProgressAction()

    data class SetCallToActionOnProgressVisibility(val isShown: Boolean) : CallToActionOnProgressAction()
}
