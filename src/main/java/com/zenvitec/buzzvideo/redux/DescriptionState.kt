/*
 * Starts empty; SetDescriptionText carries the text meant for this slice.
 */
package com.zenvitec.buzzvideo.redux

data class DescriptionState(var text: String = "")
