/*
 * Thumbnail state: a URL and a shownAfterFinish flag, both mutable.
 */
package com.zenvitec.buzzvideo.redux

data class ThumbnailState(var thumbnailUrl: String = "", var shownAfterFinish: Boolean = false)
