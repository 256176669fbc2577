package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoError

/**
 * The last error dispatched, or null.
 */
data class ErrorState(var currentError: VideoError? = null)
