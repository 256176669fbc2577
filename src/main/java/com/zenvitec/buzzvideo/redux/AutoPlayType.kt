/*
 * Values for ConfigState.autoPlayType; the test shows EnabledOnWifi waiting for a Wi-Fi
 * connection.
 */
package com.zenvitec.buzzvideo.redux

enum class AutoPlayType {
    Disabled, EnabledOnWifi, EnabledAlways
}
