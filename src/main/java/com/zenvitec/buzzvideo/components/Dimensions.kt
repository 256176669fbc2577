package com.zenvitec.buzzvideo.components

import android.content.Context

/**
 * Rounds to the nearest pixel, as OverlayComponent does.
 */
fun dpToPx(context: Context, dp: Int): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds: 7 dp at density 1.5 is 10.5, plus 0.5 gives 11.
    return (dp * scale + 0.5f).toInt()
}
