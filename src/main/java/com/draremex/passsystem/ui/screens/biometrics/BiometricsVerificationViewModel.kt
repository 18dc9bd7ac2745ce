/*
 * Tracks the outcome of a biometric login attempt and tells the UI what to do next. Screen data
 * lives in a LiveData state that updateState rewrites, while one-shot navigation effects travel
 * through a channel exposed as a flow. On success the view model logs, records an analytics event,
 * sets the result to Success, waits one second and then emits LOGIN_WITH_ACCOUNT. On error it logs
 * and sets the result to Error without emitting any effect.
 */
package com.draremex.passsystem.ui.screens.biometrics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.core.component.KoinComponent

class BiometricsVerificationViewModel(
    private val logger: LoggerRepository,
    private val analytics: ProcessRepository
) : ViewModel(), KoinComponent {

    data class BiometricsVerificationState(
        val user: String = "",
        val username: String = "",
        val appVersion: String = "",
        val isPinEnabled: Boolean = false,
        val result: BiometricsVerificationResultType = BiometricsVerificationResultType.None
    )

    private val _state = MutableLiveData(BiometricsVerificationState())
    val state: LiveData<BiometricsVerificationState> = _state

    /**
     * This is a rendezvous channel, so send suspends until a collector receives the effect, and
     * each effect goes to one collector.
     */
    private val _effectChannel = Channel<BiometricsVerificationEffect>()
    val effects = _effectChannel.receiveAsFlow()

    /**
     * Passes the current value to update and stores what it returns; if the value were null,
     * update would not run and the state would stay null.
     */
    fun updateState(update: (state: BiometricsVerificationState) -> BiometricsVerificationState) {
        _state.value = _state.value?.let(update)
    }

    internal fun onBiometricsError() {
        viewModelScope.launch {
            val log = with(this@BiometricsVerificationViewModel) {
                buildLogMessage(
                    "invalid Biometrics. failed to log in."
                )
            }
            logger.logError("Biometrics and Pin", log)
            updateState { it.copy(result = BiometricsVerificationResultType.Error) }
        }
    }

    internal fun onBiometricsSuccess() {
        viewModelScope.launch {
            val log = with(this@BiometricsVerificationViewModel) {
                buildLogMessage(
                    "Logged in using Biometrics"
                )
            }
            logger.logInfo("Biometrics and Pin", log)
            analytics.logEvent("User successfully logged in using Biometrics", emptyList())
            updateState { it.copy(result = BiometricsVerificationResultType.Success) }
            // Leaves the Success result showing for one second before the login effect is sent.
            delay(1000)
            setEffect(BiometricsVerificationEffect.LOGIN_WITH_ACCOUNT)
        }
    }

    /**
     * Sends from a new coroutine so the caller does not suspend while no collector is receiving;
     * the pending send ends if viewModelScope is cancelled.
     */
    fun setEffect(effect: BiometricsVerificationEffect) {
        viewModelScope.launch {
            _effectChannel.send(effect)
        }
    }

    /**
     * Reads the username from the current state, so it prints as null if the state is null, and
     * adds the current local time from Joda DateTime.
     */
    private fun buildLogMessage(message: String) =
        "$message: Username = ${state.value?.username}, Date/Time = ${DateTime.now()}"

    companion object
}
