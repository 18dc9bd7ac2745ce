/*
 * Holds a user's auth state together with whether PIN login is enabled.
 */
package com.draremex.passsystem.ui.screens.biometrics

import com.draremex.passsystem.ui.state.UserAuthState

data class BiometricsLocalState(
    val authState: UserAuthState,
    val isPinEnabled: Boolean,
)
