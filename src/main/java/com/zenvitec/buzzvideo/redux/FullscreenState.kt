/*
 * Starts collapsed; BackMiddleware reads isExpanded to choose between collapsing and closing.
 */
package com.zenvitec.buzzvideo.redux

data class FullscreenState(var isExpanded: Boolean = false)
