/*
 * Serves as the digit callback for PinConfirmViewModel. Each digit extends the pin in the view
 * model's live state. Once the pin has four characters, it is compared with the temporary pin in
 * LocalStateHolder. A match runs setupPin in a coroutine in the view model's scope, and a mismatch
 * publishes MismatchError.
 */
package com.draremex.passsystem.ui.screens.pin

import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.ui.extensions.appendToFour
import com.draremex.passsystem.ui.state.LocalStateHolder
import kotlinx.coroutines.launch

class PinDigitHandler (
    private val viewModel: PinConfirmViewModel
) : (String) -> Unit {
    override operator fun invoke(digit: String) {
        // The state value must be set before any digit arrives, or the non-null assertion throws.
        viewModel.mutableState.value!!.apply {
            val newPin = pin.appendToFour(digit)
            viewModel.mutableState.value = viewModel.mutableState.value?.copy(pin = newPin)

            // Checking starts only at four characters and compares against the pin saved by
            // AddTemporaryPin.
            if (newPin.length == 4) {
                //VERIFY PIN
                if (LocalStateHolder.state.temporaryPin == newPin) {
                    viewModel.viewModelScope.launch {
                        viewModel.setupPin(newPin)
                    }
                } else {
                    viewModel.currentState = viewModel.currentState.copy(stateError = PinConfirmViewModel.PinConfirmStateError.MismatchError)
                    viewModel.mutableState.value = viewModel.currentState
                }
            }
        }
    }
}
