/*
 * Carries replacement text for the description slice, DescriptionState.text.
 */
package com.zenvitec.buzzvideo.redux

sealed class DescriptionAction : BuzzVideoAction {
    data class SetDescriptionText(val text: String) : DescriptionAction()
}
