/*
 * Runs the session-timeout dialog. When created, it picks biometrics, PIN or password as the way
 * to re-authenticate, sets the session manager's active flag and mirrors the manager's
 * session-state flow into LiveData. UI callbacks then either switch `authenticationState`, which
 * chooses the input shown, or set `state` to a validation, completion, error or logout-warning
 * result. PIN digits build up in `pinLocalState`, and each change is re-published through
 * `pinState`. A four-character PIN is verified, and a third wrong PIN switches to password entry.
 */
package com.draremex.passsystem.clean.presentation.ui.timeout

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.draremex.passforcare.domain.entities.BiometricsState
import com.draremex.passforcare.domain.entities.PinAuthenticationFailure
import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SessionStateManager.SessionState
import com.draremex.passforcare.domain.usecases.biometrics.GetBiometricsState
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationIsEnabledUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.UseCasePinAuthenticationVerifyPin
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.credentials.HashInputAndCompareWithPasswordHashUseCase
import com.draremex.passsystem.clean.presentation.ui.timeout.model.SessionTimeoutState
import com.draremex.passsystem.ui.extensions.appendToFour
import com.draremex.passsystem.ui.extensions.dropLastChar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimeoutDialogViewModel(
    private val hashInputAndCompareWithPasswordHashUseCase: HashInputAndCompareWithPasswordHashUseCase,
    private val useCasePinAuthenticationIsEnabled: PinAuthenticationIsEnabledUseCase,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val useCasePinAuthenticationVerifyPin: UseCasePinAuthenticationVerifyPin,
    private val useCaseGetBiometricsState: GetBiometricsState,
    private val repositorySessionTimedOut: SessionStateManager,
) : ViewModel() {

    /**
     * Has no initial value, so observers get nothing until the first validation, login or PIN
     * result is set.
     */
    private val _state = MutableLiveData<SessionTimeoutState>()
    val state: LiveData<SessionTimeoutState> = _state

    /**
     * Reports `SessionActive` until the session manager's flow emits a value.
     */
    private val _sessionTimedOutState = MutableLiveData<SessionState>(SessionState.SessionActive)
    val sessionTimedOutState: LiveData<SessionState> = _sessionTimedOutState
    private val _authenticationState = MutableLiveData<AuthenticationState>()
    val authenticationState: LiveData<AuthenticationState> = _authenticationState

    private val handler = Handler(Looper.getMainLooper())


    /**
     * This is the synchronous copy that `keyPresses`, `backPressed` and `checkPin` read. Every
     * setter assigns it and then pushes the same instance to `_pinState`.
     */
    internal var pinLocalState = PinState()

    data class PinState(
        val pinEnabled: Boolean = false,
        val username: String = "",
        val pin: String = "",
        val retryCounter: Int = 0
    )

    private val _pinState = MutableLiveData(pinLocalState)
    val pinState: LiveData<PinState> = _pinState

    init {
        // Order matters. The authentication method is chosen before the session is marked active.
        // `collect` then suspends for the life of `viewModelScope`, so it has to be the last step
        // in this block.
        viewModelScope.launch {
            initAuthenticationState()
            setRepositoryTimeoutDialogVisible(true)
            repositorySessionTimedOut.getSessionState().collect {
                // `postValue` works from any thread, but values posted in quick succession can be
                // merged, and only the latest is delivered.
                _sessionTimedOutState.postValue(it)
            }
        }

    }

    /**
     * The user chose to enter their pin.
     */
    internal fun onEnterPinClicked() {
        setAuthenticationState(AuthenticationState.PIN)
    }

    /**
     * Biometric attempts are exhausted.
     * If we have a pin setup, switch to it immediately, otherwise fall back to the password.
     */
    internal fun onExceededBiometricsAttempts() {
        // Reads the published LiveData rather than `pinLocalState`. Only an explicit `true`
        // selects PIN, so a missing value falls back to password.
        val pinEnabledSnapshot =
            pinState.value?.pinEnabled

        if (pinEnabledSnapshot == true) {
            setAuthenticationState(AuthenticationState.PIN)
        } else {
            setAuthenticationState(AuthenticationState.PASSWORD)
        }
    }

    /**
     * Called when biometrics verification fails
     */
    internal fun onBiometricsAttemptFailed() {
        setAuthenticationState(AuthenticationState.BIOMETRICS_NOT_RECOGNISED)
    }

    /**
     * The user chose to enter their password instead.
     */
    internal fun onEnterPasswordClicked() {
        setAuthenticationState(AuthenticationState.PASSWORD)
    }

    /**
     * Move to the logout warning state.
     */
    fun onDifferentUserClicked() {
        moveStateToLogoutWarning()
    }

    /**
     * Mark the timeout as completed so the user can carry on with the session.
     */
    internal fun onContinueSessionClicked() {
        setStateValue(SessionTimeoutState.Completed)
    }

    /**
     * Fingerprint was recognised / successful.
     */
    internal fun onBiometricsSuccess() {
        setAuthenticationState(AuthenticationState.BIOMETRICS_SUCCESSFUL)
    }

    /**
     * Handle the cancel button of the biometrics prompt.
     */
    internal fun onBiometricsCancelClicked() {
        setAuthenticationState(AuthenticationState.BIOMETRICS_NOT_RECOGNISED)
    }

    /**
     * Checks the entered password against the stored password hash.
     */
    fun onLoginClicked(
        password: String?
    ) {
        // A null password fails straight away without hashing. An empty string is not caught here
        // and still goes to the use case.
        if (password == null) {
            setStateValue(SessionTimeoutState.ValidationFailedPolicy)
        } else {
            // The comparison runs in `viewModelScope`. Its boolean reaches `onLoginResult`, which
            // maps `true` to `Completed` and `false` to `Error`.
            with(hashInputAndCompareWithPasswordHashUseCase) { invoke(viewModelScope, password) { onLoginResult(it) } }
        }
    }

    fun onPasswordChanged(
        password: String?
    ) {
        // For example, `"abc"` gives `ValidationOk`, while `null` or `""` gives
        // `ValidationFailedPolicy`.
        setStateValue(
            if (password != null && password.isNotEmpty()) {
                SessionTimeoutState.ValidationOk
            } else {
                SessionTimeoutState.ValidationFailedPolicy
            }
        )
    }


    private fun onLoginResult(
        loginResult: Boolean
    ) {
        setStateValue(
            if (loginResult) {
                SessionTimeoutState.Completed
            } else {
                SessionTimeoutState.Error
            }
        )
    }

    fun moveStateToLogoutWarning() {
        setStateValue(SessionTimeoutState.LogoutWarning)
    }

    private suspend fun isPinEnabled(): Boolean {
        // With no stored username, PIN counts as disabled and the use case is never called.
        val username = localUserRepository.getUserName() ?: return false
        val params =
            PinAuthenticationIsEnabledUseCase.PinAuthenticationIsEnabledParams(username = username)
        // Keeps the scope's context but runs the use case on `Dispatchers.Default`. A `Left`
        // failure folds to `false`, and a `Right` returns its boolean as is.
        return withContext(viewModelScope.coroutineContext + Dispatchers.Default) {
            useCasePinAuthenticationIsEnabled.run(params).fold({ _ -> false }, {
                it
            })
        }
    }

    internal suspend fun isBiometricsEnabled(): Boolean {
        // Only exactly `BiometricsState.Enabled` counts. Any other state means biometrics are not
        // offered.
        return useCaseGetBiometricsState.run() == BiometricsState.Enabled
    }

    internal fun checkPin() {

        with(pinLocalState) {
            // Takes its values from the current `pinLocalState`, including the retry counter, so
            // the use case sees how many wrong attempts came before this one.
            val params = UseCasePinAuthenticationVerifyPin.PinAuthenticationVerifyPinParams(
                retryCounter = retryCounter,
                username = username,
                pin = pin,
                log = false
            )

            useCasePinAuthenticationVerifyPin(params, viewModelScope, ::onPinChecked)
        }
    }

    fun keyPresses(key: String) {
        val pin = pinLocalState.pin

        val newPin = pin.appendToFour(key)

        // The new PIN is published first so that `checkPin` reads it. Verification runs only when
        // the result is exactly four characters long.
        notifyUpdatePin(newPin)

        if (newPin.length == 4) {
            checkPin()
        }
    }

    fun backPressed() {
        val pin = pinLocalState.pin
        // Deleting a character only updates the PIN and never triggers verification.
        val newPin = pin.dropLastChar()
        notifyUpdatePin(newPin)
    }

    /**
     * Precedence is biometrics, then PIN, then password. If biometrics and PIN are both on, the
     * state is `BIOMETRICS_REQUIRED`, with `pinEnabled` true kept so that
     * `onExceededBiometricsAttempts` can switch to PIN. If neither is on, the PIN state keeps its
     * defaults.
     */
    internal suspend fun initAuthenticationState() {
        val biometricsEnabled = isBiometricsEnabled()
        val pinEnabled = isPinEnabled()
        // A null username is stored as an empty string in the PIN state.
        val username = localUserRepository.getUserName()
        when {
            biometricsEnabled -> {
                setAuthenticationState(AuthenticationState.BIOMETRICS_REQUIRED)
                setPinState(username ?: "", pinEnabled)
            }
            pinEnabled -> {
                setAuthenticationState(AuthenticationState.PIN)
                setPinState(username ?: "", true)
            }
            else -> {
                setAuthenticationState(AuthenticationState.PASSWORD)
            }
        }
    }

    private fun onPinChecked(pinResult: Either<PinAuthenticationFailure, Boolean>) {
        // `Left` means verification itself failed. `Right` carries whether the PIN matched.
        pinResult.fold(::onPinCheckedFailure, ::onPinCheckedSuccess)
    }

    private fun onPinCheckedFailure(error: PinAuthenticationFailure) {
        // Only the result becomes `Error`. The typed PIN and the retry counter are left as they
        // are.
        setStateValue(SessionTimeoutState.Error)
    }

    private fun onPinCheckedSuccess(state: Boolean) {
        if (!state) {
            // A wrong pin clears the entry; after the third wrong pin, fall back to the password.
            if (pinLocalState.retryCounter < 2) {
                // Trace: the counter goes from 0 to 1 after the first wrong PIN and from 1 to 2
                // after the second. The third wrong PIN finds 2, which is not below 2, and takes
                // the password branch.
                pinLocalState =
                    pinLocalState.copy(pin = "", retryCounter = pinLocalState.retryCounter + 1)
                _pinState.value = pinLocalState
            } else {
                setAuthenticationState(AuthenticationState.PASSWORD)
                // `retryCounter` is not reset. Clearing `pinEnabled` makes any later
                // `onExceededBiometricsAttempts` choose password.
                pinLocalState = pinLocalState.copy(pin = "", pinEnabled = false)
                _pinState.value = pinLocalState
            }
        } else {
            // A matching PIN ends the timeout the same way a successful password login does.
            setStateValue(SessionTimeoutState.Completed)
        }
    }

    internal fun setAuthenticationState(type: AuthenticationState) {
        // Assigning `value` on LiveData must happen on the main thread. `setStateValue`,
        // `notifyUpdatePin` and `setPinState` follow the same rule.
        _authenticationState.value = type
    }

    internal fun setRepositoryTimeoutDialogVisible(visible: Boolean) {
        // The `visible` flag is passed through unchanged as the manager's active flag.
        repositorySessionTimedOut.setSessionActive(active = visible)
    }

    private fun notifyUpdatePin(pin: String) {
        pinLocalState = pinLocalState.copy(pin = pin)
        _pinState.value = pinLocalState
    }

    internal fun setPinState(username: String, pinEnabled: Boolean) {
        // Resets any typed digits but keeps `retryCounter`.
        pinLocalState = pinLocalState.copy(username = username, pinEnabled = pinEnabled, pin = "")
        _pinState.value = pinLocalState
    }

    internal fun setStateValue(state: SessionTimeoutState) {
        _state.value = state
    }

    override fun onCleared() {
        super.onCleared()
        // Passing `null` removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

}
