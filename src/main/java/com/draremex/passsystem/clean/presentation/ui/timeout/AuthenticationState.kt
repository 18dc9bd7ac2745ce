/*
 * Lists password, PIN and biometric states for authentication.
 */
package com.draremex.passsystem.clean.presentation.ui.timeout

enum class AuthenticationState {
    PASSWORD,
    PIN,
    BIOMETRICS_REQUIRED,
    BIOMETRICS_NOT_RECOGNISED,
    BIOMETRICS_SUCCESSFUL
}
