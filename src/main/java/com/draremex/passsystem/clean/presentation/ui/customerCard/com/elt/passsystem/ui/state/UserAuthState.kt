/*
 * Immutable snapshot of user and app details; re-enabling biometrics defaults to false.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.state

data class UserAuthState(
    val displayName: String,
    val username: String,
    val appVersion: String,
    val reEnableBiometrics: Boolean = false,
)
