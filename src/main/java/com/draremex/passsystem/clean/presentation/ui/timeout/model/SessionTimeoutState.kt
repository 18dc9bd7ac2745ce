package com.draremex.passsystem.clean.presentation.ui.timeout.model

/**
 * Defines the possible states for the session timeout process.
 */
sealed class SessionTimeoutState {

    /**
     * These states carry no data, so observers can match them with plain `is` checks.
     */
    object ValidationOk : SessionTimeoutState()

    object ValidationFailedPolicy : SessionTimeoutState()

    object LogoutWarning : SessionTimeoutState()

    object LogoutComplete : SessionTimeoutState()

    object Error : SessionTimeoutState()

    object Completed : SessionTimeoutState()
}
