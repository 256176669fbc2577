/*
 * Sealed actions, each carrying one new value for a configuration field: auto-play type, auto-play
 * enablement or shadow.
 */
package com.zenvitec.buzzvideo.redux

sealed class ConfigAction : BuzzVideoAction {
    data class SetAutoPlayType(val autoPlayType: AutoPlayType) : ConfigAction()
    data class SetAutoPlayEnabled(val autoPlayEnabled: Boolean) : ConfigAction()
    data class SetShadowEnabled(val shadowEnabled: Boolean) : ConfigAction()
}
