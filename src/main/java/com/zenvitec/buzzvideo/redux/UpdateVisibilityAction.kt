/*
 * Action carrying a single visible flag used to update visibility.
 */
package com.zenvitec.buzzvideo.redux

data class UpdateVisibilityAction(val visible: Boolean) : BuzzVideoAction
