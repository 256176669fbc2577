/*
 * Configuration flags whose defaults pair a Disabled auto-play type with autoPlayEnabled true.
 */
package com.zenvitec.buzzvideo.redux

data class ConfigState(
    var autoPlayType: AutoPlayType = AutoPlayType.Disabled,
    var autoPlayEnabled: Boolean = true,
    var shadowEnabled: Boolean = false
)
