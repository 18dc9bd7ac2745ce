/*
 * Names the three stages of an authenticator reset: idle, underway, finished.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.viewmodel

enum class AuthenticatorResetState {
    None,
    Resetting,
    Complete
}
