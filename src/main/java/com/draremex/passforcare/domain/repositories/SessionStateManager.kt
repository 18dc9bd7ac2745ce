package com.draremex.passforcare.domain.repositories

import kotlinx.coroutines.flow.StateFlow
import app.util2.AppHelpers.formatDuration

interface SessionStateManager {
    /**
     * The state type is nullable and updateSessionState accepts null, so collectors must handle a
     * null value.
     */
    fun getSessionState(): StateFlow<SessionState?>
    fun updateSessionState(state: SessionState?): Unit

    /**
     * Whether an activity is busy, as set by setSessionActive
     */
    fun getTimeoutState(): StateFlow<Boolean>
    fun setSessionActive(active: Boolean): Unit

    fun reset(): Unit

    /**
     * AppIdle builds its message from timeoutValueMillis at construction, so two AppIdle values
     * with different timeouts differ in both message and equality.
     */
    sealed class SessionState(val message: String) {
        // Not authorised
        // Used when a HTTP 401 is received from the server, a JWT/Token refresh is needed
        data object NotAuthorised :
            SessionState("Received HTTP 401 from server, JWT/Token refresh required")

        // No sync received within 3 days
        data object ThreeDayExpiry : SessionState("App has not received a sync within 3 days")

        // App has been idle for the given time
        data class AppIdle(val timeoutValueMillis: Long) :
            SessionState("App has not received any interaction in ${formatDuration(timeoutValueMillis)}")

        // Session active, no warnings
        data object SessionActive : SessionState("Session active")
    }
}
