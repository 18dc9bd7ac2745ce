package com.draremex.passsystem.ui.screens.mfa.compose

/**
 * Idle has no countdown; Waiting holds the remaining seconds.
 */
sealed interface ResetState {
    object Idle : ResetState
    data class Waiting(val seconds: Long) : ResetState
}
