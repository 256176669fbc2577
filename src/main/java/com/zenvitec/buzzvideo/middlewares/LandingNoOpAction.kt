/*
 * Supplies a shared completion callback that ignores successful landing beacon requests.
 */
package com.zenvitec.buzzvideo.middlewares

import io.reactivex.functions.Action

internal class LandingNoOpAction : Action {
    override fun run() {
        // do Nothing
    }

    companion object {
        val INSTANCE: LandingNoOpAction = LandingNoOpAction()
    }
}
