package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.lib.BuzzLog

import io.reactivex.functions.Consumer

/**
 * Logs click beacon failures under the TrackerMiddleware tag.
 */
internal class ClickBeaconErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        BuzzLog.e(TrackerMiddleware.TAG, e)
    }

    companion object {
        val INSTANCE = ClickBeaconErrorLogger()
    }
}
