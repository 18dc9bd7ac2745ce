/*
 * Mutable session UI state whose var fields callers change in place; temporaryPin starts empty.
 */
package com.draremex.passsystem.ui.state

import com.draremex.passsystem.ui.screens.biometrics.BiometricsLocalState

data class LocalState (
    var userAuthState: UserAuthState? = null,
    var biometricsLocalState: BiometricsLocalState? = null,
    val myAccountAndSettingsLocalState: Any? = null,
    var temporaryPin: String = ""
)
