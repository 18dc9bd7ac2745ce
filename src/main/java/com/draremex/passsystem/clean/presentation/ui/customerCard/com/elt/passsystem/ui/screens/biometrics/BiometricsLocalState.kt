/*
 * Holds the signed-in user's auth state and whether PIN login is enabled.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.biometrics

import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.state.UserAuthState

data class BiometricsLocalState(
    val authState: UserAuthState,
    val isPinEnabled: Boolean,
)
