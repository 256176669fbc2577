package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.lib.BuzzLog

import io.reactivex.functions.Consumer

/**
 * Logs landing beacon failures under the TrackerMiddleware tag.
 */
internal class LandingErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        BuzzLog.e(TrackerMiddleware.TAG, e)
    }

    companion object {
        val INSTANCE = LandingErrorLogger()
    }
}
