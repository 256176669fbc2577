/*
 * Supplies a shared completion callback that ignores successful click beacon requests.
 */
package com.zenvitec.buzzvideo.middlewares

import io.reactivex.functions.Action

internal class ClickBeaconNoOpAction : Action {
    override fun run() {
        // Do nothing.
    }

    companion object {
        val INSTANCE = ClickBeaconNoOpAction()
    }
}
