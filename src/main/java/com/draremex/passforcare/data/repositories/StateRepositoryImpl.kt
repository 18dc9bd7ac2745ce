package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SessionStateManager.SessionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StateRepositoryImpl :
    SessionStateManager {

    //keeps track of the current session state
    private val stockState =
        MutableStateFlow<SessionState?>(value = SessionState.SessionActive)

    //Keeps track of if an activity is busy
    private val busyState = MutableStateFlow(value = false)

    /**
     * This is the busy flag, which setSessionActive changes.
     */
    override fun getTimeoutState(): StateFlow<Boolean> {
        return busyState
    }

    /**
     * Session state is backed by stockState, which updateSessionState changes.
     */
    override fun getSessionState(): StateFlow<SessionState?> {
        return stockState
    }

    /**
     * Returns both flows to their starting values.
     */
    override fun reset() {
        stockState.value =
            SessionState.SessionActive
        busyState.value =
            false
    }

    override fun setSessionActive(active: Boolean) {
        busyState.value = active
    }

    override fun updateSessionState(state: SessionState?) {
        stockState.value =
            state
    }
}
