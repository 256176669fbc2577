/*
 * Mutable call-to-action content and visibility, with empty-string defaults, starting hidden.
 */
package com.zenvitec.buzzvideo.redux

data class CallToActionOnProgressState(
    var iconUrl: String = "",
    var title: String = "",
    var description: String = "",
    var callToActionText: String = "",
    var callToActionOnProgressShown: Boolean = false
)
