/*
 * Drives a dialog that confirms the stored local user by biometrics, a four-digit PIN or a
 * password, and publishes the outcome through LiveData. initViewModel loads the display name and
 * then picks the first state from which methods are enabled. UI events such as key presses,
 * password input and biometric callbacks each push a new GPConnectDialogAuthenticationState. PIN
 * entry lives in _pinState and is changed only through setPinState. initAuthenticationState must
 * fill its username and pinEnabled before checkPin can verify against the right user.
 */
package com.draremex.passsystem.clean.presentation.ui.gpConnect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.draremex.passforcare.domain.entities.BiometricsState
import com.draremex.passforcare.domain.usecases.biometrics.GetBiometricsState
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationIsEnabledUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.UseCasePinAuthenticationVerifyPin
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserFullDisplayNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.HashInputAndCompareWithPasswordHashUseCase
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.ui.extensions.appendToFour
import com.draremex.passsystem.ui.extensions.dropLastChar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GPConnectDialogViewModel(
    private val hashInputAndCompareWithPasswordHashUseCase: HashInputAndCompareWithPasswordHashUseCase,
    private val getUserFullDisplayNameUseCase: GetUserFullDisplayNameUseCase,
    private val useCaseGetBiometricsState: GetBiometricsState,
    private val useCasePinAuthenticationIsEnabled: PinAuthenticationIsEnabledUseCase,
    private val useCasePinAuthenticationVerifyPin: UseCasePinAuthenticationVerifyPin,
    private val localUserRepository: LocalUserRepositoryInterface
) : ViewModel() {

    companion object {
        /**
         * When the typed PIN reaches this length, keyPressed starts verification without waiting
         * for a submit action.
         */
        private const val PIN_LENGTH = 4
    }

    /**
     * Current authentication state of the view.
     */
    private val _authenticationState = MutableLiveData<GPConnectDialogAuthenticationState>()
    val authenticationState: LiveData<GPConnectDialogAuthenticationState> = _authenticationState

    /**
     * Username to be displayed on the dialog.
     */
    private val _userDisplayName = MutableLiveData<String>()
    val userDisplayName: LiveData<String>
        get() = _userDisplayName

    /**
     * Starts non-null, and setPinState is its only writer, so every update has a state to copy.
     */
    private val _pinState = MutableLiveData<GpConnectPinState>(GpConnectPinState())
    val pinState: LiveData<GpConnectPinState> = _pinState

    //region Events
    fun onPasswordChanged(password: String?) {

        // Only null or empty input is rejected here; any non-empty string passes this policy.
        val policyResult = if (password.isNullOrEmpty()) {
            GPConnectDialogAuthenticationState.ValidationPolicy.Rejected
        } else {
            GPConnectDialogAuthenticationState.ValidationPolicy.OK
        }

        // The result is followed at once by Idle, so an observer that subscribes later sees Idle
        // rather than a stale result.
        setAuthenticationState(policyResult)
        setAuthenticationState(GPConnectDialogAuthenticationState.Idle)
    }

    fun onPswContinueClicked(psw: String) {
        // The use case hashes the input, compares it with the stored hash, and reports a Boolean
        // to this callback.
        hashInputAndCompareWithPasswordHashUseCase.invoke(
            scope = viewModelScope,
            params = psw
        ) { matchesResult ->

            val matchResult = if (matchesResult) {
                GPConnectDialogAuthenticationState.PasswordMatchResult.OK
            } else {
                GPConnectDialogAuthenticationState.PasswordMatchResult.Rejected
            }

            setAuthenticationState(matchResult)
            setAuthenticationState(GPConnectDialogAuthenticationState.Idle)
        }
    }

    fun keyPressed(key: String) {
        // With no pin state the new PIN becomes empty. For example, after the fourth key, pin
        // "1234" has length 4 and checkPin runs.
        val newPin = _pinState.value?.pin?.appendToFour(key) ?: ""
        setPinState { copy(pin = newPin) }
        if (newPin.length == PIN_LENGTH) {
            checkPin()
        }
    }

    /**
     * Reads username, pin and retryCounter from the current pin state. A use case failure shows
     * PinNotRecognized without clearing the PIN or counting a retry. A mismatch at counter 0 or 1
     * clears the PIN and increments it. At counter 2 or more the dialog falls back to the
     * password, so three wrong PINs in a row force the password.
     */
    internal fun checkPin() {
        val state = _pinState.value
        val username = state?.username ?: ""
        val pin = _pinState.value?.pin ?: ""
        val retry = _pinState.value?.retryCounter ?: 0

        val params = UseCasePinAuthenticationVerifyPin.PinAuthenticationVerifyPinParams(
            retryCounter = retry,
            username = username,
            pin = pin,
            log = false
        )

        useCasePinAuthenticationVerifyPin(
            params = params,
            scope = viewModelScope,
        ) {
            it.fold(
                {
                    setAuthenticationState(GPConnectDialogAuthenticationState.PinNotRecognized)
                },
                { isMatch ->
                    // Handle the result of the PIN authentication
                    if (isMatch) {

                        // Successful authentication, continue...
                        setAuthenticationState(GPConnectDialogAuthenticationState.PinSuccess)
                    } else {
                        // Reread when the callback runs, rather than reusing the value captured
                        // before the call.
                        val retryCount = _pinState.value?.retryCounter ?: 0

                        // Authentication failed, show error message
                        if (retryCount == 0 || retryCount == 1) {

                            // Pin not recognized
                            // Clear existing pin value
                            setPinState { copy(pin = "", retryCounter = retryCount + 1) }
                            setAuthenticationState(GPConnectDialogAuthenticationState.PinNotRecognized)
                        } else {
                            // At this stage we will reset the PIN
                            setAuthenticationState(GPConnectDialogAuthenticationState.PasswordRequired)
                            // Turning pinEnabled off makes onBiometricsExceededAttempts choose the
                            // password from now on; retryCounter is left as it is.
                            setPinState { copy(pinEnabled = false, pin = "") }
                        }
                    }
                }
            )
        }
    }

    fun keyBackPressed() {
        // Removes the last typed digit; with no pin state it yields an empty PIN.
        setPinState { copy(pin = pinState.value?.pin?.dropLastChar() ?: "") }
    }

    internal suspend fun isBiometricsEnabled(): Boolean {

        val state = useCaseGetBiometricsState.run()
        // Every other BiometricsState value counts as disabled.
        return state == BiometricsState.Enabled
    }

    internal suspend fun isPinEnabled(username: String?): Boolean {
        // Without a username there is nothing to look up, so the use case is not called.
        if (username.isNullOrEmpty()) {
            return false
        }

        val params = PinAuthenticationIsEnabledUseCase.PinAuthenticationIsEnabledParams(username)
        // Runs the lookup on the IO dispatcher inside viewModelScope's context; any failure counts
        // as "not enabled".
        return withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            useCasePinAuthenticationIsEnabled.run(params)
                .fold(
                    { /* no need to pass on the cause of failure for this case*/ false },
                    { isEnabledResult ->
                        isEnabledResult
                    }
                )
        }
    }

    internal fun setAuthenticationState(state: GPConnectDialogAuthenticationState) {
        // A direct value assignment, which LiveData allows only on the main thread, so callers and
        // use case callbacks must arrive there.
        _authenticationState.value = state
    }

    fun initViewModel() {
        // The display name is set before the authentication state, all in one coroutine tied to
        // the ViewModel's lifetime.
        viewModelScope.launch {
            setUserDisplayName()
            initAuthenticationState()
        }
    }

    /**
     * Priority is biometrics, then PIN, then password. When both biometrics and PIN are on, the
     * state stays BiometricsRequired, but the pin state is still filled so a later fallback to the
     * PIN can verify the right user. Only the PIN-only path also clears any typed PIN.
     */
    internal suspend fun initAuthenticationState() {
        val username = localUserRepository.getUserName()
        val isBiometricsEnabled = isBiometricsEnabled()
        val isPinEnabled = isPinEnabled(username)

        if (isBiometricsEnabled) {
            // Biometrics are enabled
            setAuthenticationState(GPConnectDialogAuthenticationState.BiometricsRequired)

            if (isPinEnabled) {
                setPinState { copy(username = username ?: "", pinEnabled = true) }
            }
        } else if (isPinEnabled) {
            // Pin is enabled
            setAuthenticationState(GPConnectDialogAuthenticationState.PinRequired)
            setPinState { copy(username = username ?: "", pinEnabled = true, pin = "") }
        } else {
            // Neither biometrics nor pin is enabled
            setAuthenticationState(GPConnectDialogAuthenticationState.PasswordRequired)
        }
    }


    internal fun onBiometricsSuccess() {
        setAuthenticationState(GPConnectDialogAuthenticationState.BiometricsSuccess)
    }

    internal fun onEnterPinClicked() {
        setAuthenticationState(GPConnectDialogAuthenticationState.PinRequired)
    }

    internal fun onEnterPasswordClicked() {
        setAuthenticationState(GPConnectDialogAuthenticationState.PasswordRequired)
    }

    /**
     * Cancelling is reported the same way as a failed biometric attempt.
     */
    internal fun onBiometricsCancelClicked() {
        setAuthenticationState(GPConnectDialogAuthenticationState.BiometricsNotRecognized)
    }

    internal fun onBiometricsAttemptFailed() {
        setAuthenticationState(GPConnectDialogAuthenticationState.BiometricsNotRecognized)
    }

    internal fun onBiometricsExceededAttempts() {

        // pinEnabled is set by initAuthenticationState and cleared by checkPin after the third
        // wrong PIN.
        if (_pinState.value?.pinEnabled == true) {
            // Pin is enabled
            setAuthenticationState(GPConnectDialogAuthenticationState.PinRequired)
        } else {
            // Pin is not enabled
            setAuthenticationState(GPConnectDialogAuthenticationState.PasswordRequired)
        }
    }

    internal fun setUserDisplayName() {
        // Falls back to an empty name when the use case gives no value.
        val displayName = getUserFullDisplayNameUseCase.justValueOrDefault(default = "")
        _userDisplayName.value = displayName
    }

    fun setPinState(update: GpConnectPinState.() -> GpConnectPinState) {
        // The lambda runs with the current state as receiver, and its returned copy replaces the
        // state.
        _pinState.value = _pinState.value?.run { update(this) }
    }
}
