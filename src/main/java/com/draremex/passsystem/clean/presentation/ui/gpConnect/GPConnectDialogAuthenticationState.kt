/*
 * Lists the states of an authentication step: which credential is required, whether a PIN or
 * biometric check passed or failed, and the outcomes of policy validation and password matching.
 */
package com.draremex.passsystem.clean.presentation.ui.gpConnect

sealed class GPConnectDialogAuthenticationState {
    object Idle : GPConnectDialogAuthenticationState()
    object PinRequired : GPConnectDialogAuthenticationState()
    object BiometricsRequired : GPConnectDialogAuthenticationState()
    object PasswordRequired : GPConnectDialogAuthenticationState()

    object BiometricsSuccess : GPConnectDialogAuthenticationState()
    object PinSuccess : GPConnectDialogAuthenticationState()

    object PinNotRecognized : GPConnectDialogAuthenticationState()
    object BiometricsNotRecognized : GPConnectDialogAuthenticationState()

    /**
     * Both nested sealed classes let a `when` match a whole outcome group, or each OK/Rejected
     * case within it.
     */
    sealed class ValidationPolicy : GPConnectDialogAuthenticationState() {
        object OK : ValidationPolicy()
        object Rejected : ValidationPolicy()
    }

    sealed class PasswordMatchResult : GPConnectDialogAuthenticationState() {
        object OK : PasswordMatchResult()
        object Rejected : PasswordMatchResult()
    }
}
