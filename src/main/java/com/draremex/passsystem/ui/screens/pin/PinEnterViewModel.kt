package com.draremex.passsystem.ui.screens.pin

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.usecases.pinAuthentication.UseCasePinAuthenticationVerifyPin
import com.draremex.passsystem.ui.extensions.appendToFour
import com.draremex.passsystem.ui.extensions.dropLastChar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PinEnterViewModel : ViewModel(), KoinComponent {

    private val verifyPinUseCase by inject<UseCasePinAuthenticationVerifyPin>()

    data class State2(
        val pin: String = "",
        val user: String = "",
        val username: String = "",
        val appVersion: String = "",
        val pinVerifyCounter: Int = 0,
        val pinSuccessful: Boolean = false,
        val wrongPin: Boolean = false,
        val result: ResultType = ResultType.None
    )

    @Keep
    enum class ResultType {
        None,
        Login,
        SwitchToLogin
    }

    /**
     * Every update copies this snapshot and then writes it to mutableState, so both stay in step.
     */
    internal var currentState = State2()

    private val mutableState: MutableLiveData<State2> = MutableLiveData(currentState)

    //provides the current state
    val stateData: MutableLiveData<State2> = mutableState

    /**
     * Verarbeitet das Ergebnis der PIN-Prüfung.
     * Bei Erfolg wird nach einer Sekunde das Ergebnis Login gesetzt,
     * nach drei Fehlversuchen das Ergebnis SwitchToLogin.
     *
     * @param [pin] - true, wenn die PIN korrekt war
     *
     */
    fun enterPinCharacter(digit: String) {
        val pin = currentState.pin.appendToFour(digit)
        // The wrong-PIN flag is cleared on every digit, and the state is published before any
        // verification so the UI shows the new digit first.
        currentState = currentState.copy(pin = pin, wrongPin = false)
        mutableState.value = currentState
        // A complete PIN is verified straight away
        if (pin.length == 4) {
            val params = UseCasePinAuthenticationVerifyPin.PinAuthenticationVerifyPinParams(
                currentState.username,
                pin,
                currentState.pinVerifyCounter,
                true
            )
            verifyPinUseCase.invoke(params, viewModelScope) { result -> pinResponse(result.getOrNull() == true) }
        }
    }

    fun removeLastPinCharacter() {
        currentState = currentState.copy(pin = currentState.pin.dropLastChar())
        mutableState.value = currentState
    }

    fun pinResponse(pin: Boolean) {
        if (pin) {
            // pinSuccessful is published at once; result switches to Login only after the delay
            // below.
            currentState = currentState.copy(pinSuccessful = pin)
            mutableState.value = currentState

            viewModelScope.launch {
                delay(1000)
                // Copies the state as it is after the delay, so changes made meanwhile are kept.
                currentState = currentState.copy(result = ResultType.Login)
                mutableState.value = currentState
            }
        } else {
            // Counts failed attempts; for example, after two failures the third gives 3 and ends
            // PIN entry.
            val currentCounter = currentState.pinVerifyCounter + 1
            if (currentCounter < 3) {
                //PIN WRONG
                currentState = currentState.copy(
                    pin = "",
                    pinVerifyCounter = currentCounter,
                    wrongPin = true
                )
                mutableState.value = currentState
            } else {
                //PIN WRONG 3 Try's
                currentState = currentState.copy(result = ResultType.SwitchToLogin)
                mutableState.value = currentState
            }
        }

    }
}
