/*
 * Drives a biometric sign-in screen. initViewModel copies the user's names, app version and PIN
 * flag into LiveData state. Biometric and button callbacks then either change the result shown or
 * emit one-shot navigation effects through a Channel read as a Flow. On success it logs, records
 * an analytics event, marks Success, waits a second and then emits LOGIN_WITH_ACCOUNT; errors only
 * mark Error. initViewModel should run first, since log messages and the exceeded-attempts choice
 * read username and isPinEnabled from state.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.biometrics

import util.DateTimeUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.draremex.passforcare.domain.repositories.AnalyticsRepository
import com.draremex.passforcare.domain.repositories.Logger

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

import org.koin.core.component.KoinComponent

class BiometricsVerificationViewModel(
    private val logger: Logger,
    private val analytics: AnalyticsRepository,
) : ViewModel(), KoinComponent {

    /**
     * Starts with empty strings, PIN off and result None; updateState depends on this value not
     * being null.
     */
    private val _state = MutableLiveData(BiometricsVerificationState())
    val state: LiveData<BiometricsVerificationState> = _state

    /**
     * Rendezvous channel: send suspends until a collector receives the effect.
     */
    private val _effects =
        Channel<BiometricsVerificationEffect>()
    /**
     * With receiveAsFlow, each effect is received once, so several collectors would share effects
     * rather than each get all of them.
     */
    val effects = _effects.receiveAsFlow()

    /**
     * The result is left as it was, so a repeated call keeps any earlier Success or Error.
     */
    fun initViewModel(state: BiometricsLocalState) {
        updateState {
            it.copy(
                user = state.authState.displayName,
                username = state.authState.username,
                appVersion = state.authState.appVersion,
                isPinEnabled = state.isPinEnabled,
            )
        }
    }

    /**
     * send suspends until a collector receives the effect, so it is not lost.
     */
    fun setEffect(effect: BiometricsVerificationEffect) {
        // The coroutine is cancelled with the ViewModel, so an effect still waiting for a
        // collector is then dropped.
        viewModelScope.launch {
            _effects.send(effect)
        }
    }

    fun onTryAgainClicked() {
        setEffect(BiometricsVerificationEffect.AUTHENTICATE)
    }

    fun onEnterPinClicked() {
        setEffect(BiometricsVerificationEffect.NAVIGATE_TO_ENTER_PIN)
    }

    fun onEnterPasswordClicked() {
        setEffect(BiometricsVerificationEffect.NAVIGATE_TO_LOGIN)
    }

    /**
     * Switching user leads to the same login destination as entering a password.
     */
    fun onSwitchUserClicked() {
        setEffect(BiometricsVerificationEffect.NAVIGATE_TO_LOGIN)
    }

    companion object {
        private const val LOG_TAG = "Biometrics and Pin"
        /**
         * Milliseconds the Success result stays on screen before LOGIN_WITH_ACCOUNT is sent.
         */
        private const val SUCCESS_DELAY: Long = 1000
    }

    /**
     * Gives "<body>: Username = <current username>, Date/Time = <now>"; a null state prints "null"
     * as the username.
     */
    private fun buildLogMessage(bodyMessage: String): String {
        val currentDateTime = DateTimeUtils.getCurrentDateTime()
        return "$bodyMessage: " +
                "Username = ${state.value?.username}, " +
                "Date/Time = $currentDateTime"
    }

    fun onBiometricsSuccess() {
        viewModelScope.launch {
            var message = "Logged in using Biometrics"

            message = buildLogMessage(message)

            logger.logInfo(LOG_TAG, message)

            analytics.logEvent(
                params = listOf(),
                eventName = "User successfully logged in using Biometrics"
            )

            updateState {
                it.copy(
                    result = BiometricsVerificationResultType.Success
                )
            }

            // After the delay, setEffect launches its own coroutine, so this one ends without
            // waiting for the effect to be collected.
            delay(SUCCESS_DELAY)
            setEffect(BiometricsVerificationEffect.LOGIN_WITH_ACCOUNT)
        }
    }

    /**
     * No analytics event and no effect here, so the screen stays on Error until the user picks an
     * action.
     */
    fun onBiometricsError() {
        viewModelScope.launch {
            var message = "invalid Biometrics. failed to log in."

            message = buildLogMessage(message)

            logger.logError(LOG_TAG, message)
            updateState {
                it.copy(
                    result = BiometricsVerificationResultType.Error
                )
            }
        }
    }

    /**
     * Marks Error without logging, and synchronously, so the caller must be on the main thread for
     * the LiveData write.
     */
    fun onAttemptFailed() {
        updateState {
            it.copy(
                result = BiometricsVerificationResultType.Error
            )
        }
    }

    fun onExceededAttempts() {
        // A null state fails this check, so login is chosen.
        if (state.value?.isPinEnabled == true) {
            setEffect(BiometricsVerificationEffect.NAVIGATE_TO_ENTER_PIN)
        } else {
            setEffect(BiometricsVerificationEffect.NAVIGATE_TO_LOGIN)
        }
    }

    data class BiometricsVerificationState(
        val user: String = "",
        val username: String = "",
        val appVersion: String = "",
        val isPinEnabled: Boolean = false,
        val result: BiometricsVerificationResultType = BiometricsVerificationResultType.None,
    )

    /**
     * Assigning LiveData.value must happen on the main thread; viewModelScope's dispatcher gives
     * this for the launched callers.
     */
    fun updateState(update: (BiometricsVerificationState) -> BiometricsVerificationState) {
        _state.value = _state.value?.let(update)
    }
}
