package com.draremex.passsystem.ui.screens.account

/**
 * Which biometrics dialog the account screen shows: none, the not-enrolled prompt or the enabled
 * confirmation.
 */
enum class BiometricDialogState {
    None,
    NotEnrolled,
    Enabled,
}
