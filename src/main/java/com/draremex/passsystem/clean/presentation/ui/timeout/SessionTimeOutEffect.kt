/*
 * Models session-timeout effects, each carrying a reason string.
 */
package com.draremex.passsystem.clean.presentation.ui.timeout

/**
 * Sealed, so a when over it can match both cases exhaustively.
 */
sealed interface SessionTimeOutEffect {
    data class ShowLoginOverlay(
        val reason: String,
    ) : SessionTimeOutEffect

    data class LaunchInitialActivity(
        val reason: String,
    ) : SessionTimeOutEffect
}
