package com.draremex.passsystem.ui.screens.mfa.compose

/**
 * Idle has no countdown; Wait holds the remaining seconds.
 */
sealed interface ResetState {
    object Idle : ResetState
    data class Wait(val seconds: Long) : ResetState
}
