package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SessionStateManager.SessionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StateRepositoryImpl :
    SessionStateManager {

    //keeps track of the current session state
    private val stockState =
        MutableStateFlow(value = SessionState.SessionActive)

    //Keeps track of if an activity is busy
    private val busyState = MutableStateFlow(value = false)

    /**
     * Timeout state is backed by stockState, which setStockState changes.
     */
    override fun getTimeoutState(): StateFlow<SessionState> {
        return stockState
    }

    /**
     * This is the busy flag, which setSessionActive changes.
     */
    override fun getSessionState(): StateFlow<Boolean> {
        return busyState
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

    override fun setStockState(state: SessionState) {
        stockState.value =
            state
    }
}
