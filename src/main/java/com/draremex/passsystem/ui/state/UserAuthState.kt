/*
 * Signed-in user's names, app version and a biometrics re-enable flag.
 */
package com.draremex.passsystem.ui.state

data class UserAuthState (
    val displayName: String,
    val username: String,
    val appVersion: String,
    val reEnableBiometrics: Boolean,
)
