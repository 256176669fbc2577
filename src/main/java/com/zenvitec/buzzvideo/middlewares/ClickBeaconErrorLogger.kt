package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.lib.BuzzLog

import io.reactivex.functions.Consumer

/**
 * Logs click beacon failures under the TrackerMiddleware tag; T is unused.
 */
internal class ClickBeaconErrorLogger<T> : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        BuzzLog.e(TrackerMiddleware.TAG, e)
    }

    companion object {
        val INSTANCE = ClickBeaconErrorLogger<Any?>()
    }
}
