/*
 * Decides whether a video may start playing on its own, combining the caller's flags with the
 * device's Wi-Fi and screen state.
 */
package com.zenvitec.buzzvideo.util

import android.content.Context
import com.zenvitec.buzzvideo.redux.AutoPlayType
import javax.inject.Inject

class AutoPlayChecker @Inject constructor() {
    private fun isAutoPlayAllowed(autoPlayType: AutoPlayType, isWifi: Boolean, isScreenOn: Boolean): Boolean {
        if (!isScreenOn) {
            return false
        }
        return when (autoPlayType) {
            AutoPlayType.EnabledOnWifi -> isWifi
            AutoPlayType.EnabledAlways -> true
            else -> false
        }
    }

    fun isAutoPlayAvailable(context: Context, autoPlayEnabled: Boolean, autoPlayType: AutoPlayType, participated: Boolean,
                            videoFinished: Boolean, visible: Boolean): Boolean {
        // The caller's flags are checked first, so the network and power services are queried only
        // when autoplay is enabled, not participated, unfinished and visible.
        if (!autoPlayEnabled || participated || videoFinished || !visible) {
            return false
        }
        return isAutoPlayAllowed(autoPlayType, Utils.isWifi(context), Utils.isScreenOn(context))
    }
}
