/*
 * Turns user inactivity on a screen into session-state changes and one-shot UI effects. A
 * main-thread Handler runs a foreground timer of `timeout` ms. Touches through reset() restart it,
 * and so does each emission of the visits flow, which also reloads the timeout value; onPause
 * stops it and calls markAsActive. onResume uses wall-clock gaps to choose between a three-day
 * expiry, an idle state or neither. observeSessionTimedOut, which the caller must collect, maps
 * SessionStateManager states to effects on the channel, and the send-back-to-login flag survives
 * recreation through the saved Bundle.
 */
package com.draremex.passsystem.clean.presentation.ui.timeout

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.SessionTimeoutValueUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.DisableOfflineLoginUseCase
import com.draremex.passsystem.clean.domain.utils.TimeoutConfig
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.math.abs

class SessionTimeoutViewModel(
    private val timeoutConfig: TimeoutConfig,
    private val disableOfflineLoginUseCase: DisableOfflineLoginUseCase,
    private val repositorySessionTimedOut: SessionStateManager,
    private val getSessionTimeoutValue: SessionTimeoutValueUseCase,
    private val repositoryTagIn: VisitRepository,
) : ViewModel() {
    /**
     * Null until a login redirect is decided; while set, checkBackgroundTimeout does nothing and
     * each setTimeout re-sends the effect for its value.
     */
    internal var timeoutDialogSendBackToLogin: Boolean? = null
    /**
     * Pushed into the future by reset(), which throttles how often touches are handled.
     */
    internal var lastEventTime = System.currentTimeMillis()
    internal val foregroundTimeoutTimerHandler = Handler(Looper.getMainLooper())
    /**
     * Default of 15 minutes (900000 ms), replaced once setTimeout loads the configured value.
     */
    internal var timeout = 15L * 60L * 1000L

    /**
     * A default Channel is rendezvous, so send suspends until a collector takes the effect and
     * each effect reaches one collector once.
     */
    private val _effects = Channel<SessionTimeOutEffect>()
    val effects = _effects.receiveAsFlow()

    init {
        viewModelScope.launch {
            repositoryTagIn.getVisitsFlowMapper().collect {
                setTimeout()
            }
        }
    }

    /**
     * A missing or zero last-active time means no pause was recorded, so nothing is checked. The
     * 72-hour sync gap is tested before the idle gap. For example, with a 15-minute timeout, a
     * 20-minute pause reaches checkIfTimeoutShouldShow, while a 5-minute pause only calls
     * markAsInactive.
     */
    private fun checkBackgroundTimeout() {
        val lastActiveTimeInMilliseconds = timeoutConfig.lastActiveTimeInMilliseconds ?: 0L
        val lastSyncTimeMillis = timeoutConfig.lastSyncTimeMillis

        if (lastActiveTimeInMilliseconds > 0 && timeoutDialogSendBackToLogin == null) {
            val timeSinceLastActive =
                abs(System.currentTimeMillis() - lastActiveTimeInMilliseconds)
            val timeSinceLastSync = abs(System.currentTimeMillis() - lastSyncTimeMillis)
            if (timeSinceLastSync > DEFAULT_WIPE_DATA_AND_LOGOUT_AFTER_MILLI_SECS) {
                repositorySessionTimedOut.updateSessionState(SessionStateManager.SessionState.ThreeDayExpiry)
            } else if (timeSinceLastActive > timeout) {
                checkIfTimeoutShouldShow()
            } else {
                timeoutConfig.markAsInactive()
            }
        }
    }

    /**
     * Runs on every visits emission, so the timer always restarts with the freshly loaded timeout.
     */
    private fun setTimeout() {
        viewModelScope.launch {
            timeout = getSessionTimeoutValue.get()
            timeoutDialogSendBackToLogin?.let {
                launchInitialActivity(it)
            }
            startForegroundTimeout()
        }
    }

    internal val foregroundTimeoutRunnable = Runnable {
        checkIfTimeoutShouldShow()
    }

    private fun setupTimeoutDialogWithBundle(bundle: Bundle?) {
        if (bundle != null) {
            if (bundle.getBoolean(TIMEOUT_DIALOG_SEND_BACK_TO_LOGIN_KEY)) {
                timeoutDialogSendBackToLogin = true
            }
        }
    }

    /**
     * Clearing first keeps a single pending timer on this handler.
     */
    private fun startForegroundTimeout() {
        stopForegroundTimeout()
        foregroundTimeoutTimerHandler.postDelayed(
            foregroundTimeoutRunnable,
            timeout,
        )
    }

    private fun stopForegroundTimeout() {
        foregroundTimeoutTimerHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Any state other than null or SessionActive returns early, so an existing NotAuthorised,
     * ThreeDayExpiry or AppIdle state is never replaced by AppIdle.
     */
    internal fun checkIfTimeoutShouldShow() {
        if (repositorySessionTimedOut.getSessionState().value.let { it != null && it != SessionStateManager.SessionState.SessionActive }) {
            return
        }

        viewModelScope.launch {
            repositorySessionTimedOut.updateSessionState(
                SessionStateManager.SessionState.AppIdle(
                    timeout,
                ),
            )
        }
    }

    /**
     * With false, only the overlay effect is sent and the flag is left alone. With true, offline
     * login is disabled before LaunchInitialActivity is sent, and the flag is set after the send
     * resumes.
     */
    internal fun launchInitialActivity(sendBackToLoginScreen: Boolean) {
        viewModelScope.launch {
            val state = repositorySessionTimedOut.getSessionState().value
            if (!sendBackToLoginScreen) {
                _effects.send(SessionTimeOutEffect.ShowLoginOverlay(state?.message.orEmpty()))
                return@launch
            }
            disableOfflineLoginUseCase.run()
            _effects.send(SessionTimeOutEffect.LaunchInitialActivity(state?.message.orEmpty()))
            timeoutDialogSendBackToLogin = true
        }
    }

    /**
     * Suspends for as long as the state flow keeps emitting, so it needs its own coroutine.
     */
    internal suspend fun observeSessionTimedOut() {
        repositorySessionTimedOut.getSessionState().collect { state ->
            when (state) {
                is SessionStateManager.SessionState.NotAuthorised, is SessionStateManager.SessionState.AppIdle -> {
                    launchInitialActivity(false)
                }

                is SessionStateManager.SessionState.ThreeDayExpiry -> {
                    launchInitialActivity(true)
                }

                is SessionStateManager.SessionState.SessionActive, null -> {}
            }
        }
    }

    fun onCreate(bundle: Bundle?) {
        setupTimeoutDialogWithBundle(bundle)
    }

    fun onPause() {
        stopForegroundTimeout()
        timeoutConfig.markAsActive()
    }

    fun onResume() {
        checkBackgroundTimeout()
        startForegroundTimeout()
    }

    fun onSaveInstanceState(bundle: Bundle) {
        timeoutDialogSendBackToLogin?.let {
            bundle.putBoolean(TIMEOUT_DIALOG_SEND_BACK_TO_LOGIN_KEY, it)
        }
    }

    /**
     * An event at t=10000 ms sets lastEventTime to 11000, so the next reset passes only after
     * t=12000: at most one every two seconds.
     */
    fun reset() {
        if (lastEventTime + TOUCH_FILTER_PERIOD < System.currentTimeMillis()) {
            lastEventTime = System.currentTimeMillis() + TOUCH_FILTER_PERIOD
            timeoutConfig.markAsActive()
            repositorySessionTimedOut.updateSessionState(SessionStateManager.SessionState.SessionActive)
            startForegroundTimeout()
        }
    }

    companion object {
        private const val TIMEOUT_DIALOG_SEND_BACK_TO_LOGIN_KEY =
            "TimeoutManager.TIMEOUT_DIALOG_SEND_BACK_TO_LOGIN_KEY"
        private const val TOUCH_FILTER_PERIOD = 1000L
        /**
         * 259200000 ms, which still fits in an Int.
         */
        private const val DEFAULT_WIPE_DATA_AND_LOGOUT_AFTER_MILLI_SECS = 72 * 60 * 60 * 1000
        private const val TAG = "SessionTimeoutViewModel"
    }
}
