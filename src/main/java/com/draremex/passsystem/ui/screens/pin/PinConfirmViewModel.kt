/*
 * Holds the confirm screen's state and stores the confirmed PIN. setupPin runs the set-PIN use
 * case, records the outcome in currentState and then publishes that copy through mutableState. The
 * screen observes mutableState through the read-only state property.
 */
package com.draremex.passsystem.ui.screens.pin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import arrow.core.Either
import com.draremex.passforcare.domain.usecases.pinAuthentication.UseCasePinAuthenticationSetPin
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class PinConfirmViewModel(
    val localUserRepositoryInterface: LocalUserRepositoryInterface,
    val useCasePinAuthenticationSetPin: UseCasePinAuthenticationSetPin
) : ViewModel() {

    data class State(
        val pin: String = "",
        val success: Boolean = false,
        val stateError: PinConfirmStateError = PinConfirmStateError.NoError
    )

    /**
     * The variants are singleton objects without data, so each one matches by identity and a when
     * over them can be exhaustive.
     */
    sealed interface PinConfirmStateError {
        object NoError: PinConfirmStateError
        object MismatchError: PinConfirmStateError
        object InvalidError: PinConfirmStateError
    }

    // <<<< - start state - >>>>
    var currentState = State()
    /**
     * Seeded from currentState so that observers get a value right away, before setupPin runs.
     */
    val mutableState = MutableLiveData<State>(currentState)
    val state: LiveData<State> = mutableState

    // <<<< - end state - >>>>

    /**
     * Saves the confirmed PIN for the signed-in user: success on Right, InvalidError on Left.
     */
    suspend fun setupPin(pin: String) {
        val username = localUserRepositoryInterface.getUserName() ?: ""
        val params = UseCasePinAuthenticationSetPin.PinAuthenticationSetPinParams(username, pin)
        // Only whether the result is Right or Left is checked, and its payload is ignored. On
        // Left, success keeps its earlier value.
        currentState = when (useCasePinAuthenticationSetPin.run(params)) {
            is Either.Right -> currentState.copy(success = true, stateError = PinConfirmStateError.NoError)
            is Either.Left -> currentState.copy(stateError = PinConfirmStateError.InvalidError)
        }
        // A LiveData value setter throws off the main thread, so setupPin must be called from a
        // main-dispatcher coroutine.
        mutableState.value = currentState
    }
}
