/*
 * Collects a new four-digit PIN. PinCreateScreen observes the view model's PIN and appends each
 * tapped digit through the appendToFour extension. Once the result has exactly four characters, it
 * launches AddTemporaryPin with onPinAdded. Backspace trims the last character the same way the
 * confirm screen does. PinCreateScreenUI is a stateless wrapper that gives PinScreen the
 * create-step title and message.
 */
package com.draremex.passsystem.ui.screens.pin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.extensions.appendToFour
import kotlinx.coroutines.launch
import com.draremex.passsystem.ui.widgets.PinScreen

/**
 * The default uses the androidx viewModel() factory rather than Koin, which works because
 * PinCreateViewModel has a no-argument constructor. Callers can also pass their own instance.
 */
@Composable
fun PinCreateScreen(
    onPinAdded: () -> Unit,
    onClose: () -> Unit,
    viewModel: PinCreateViewModel = viewModel<PinCreateViewModel>(),
) {
    val state = viewModel.state.observeAsState(initial = PinCreateViewModel.State())
    PinCreateScreenUI(
        pin = state.value.pin,
        onPinAdded = { digit ->

            val newPin = viewModel.mutableState.value!!.pin.appendToFour(digit)

            viewModel.mutableState.value = viewModel.mutableState.value?.copy(
                pin = newPin
            )

            if(newPin.length == 4){
                // Constructs an AddTemporaryPin and invokes it at once inside viewModelScope, so
                // the work is cancelled when the view model is cleared, not when this composition
                // leaves.
                viewModel.viewModelScope.launch { AddTemporaryPin(newPin, onPinAdded)() }
            }
        },
        onPinRemoved = {
            viewModel.mutableState.value = viewModel.mutableState.value?.copy(
                pin = viewModel.mutableState.value!!.pin.dropLast(1)
            )
        },
        onClose = { onClose() }
    )
}

/**
 * Stateless, so it can be driven by plain values.
 */
@Composable
fun PinCreateScreenUI(
    pin: String,
    onPinAdded: (String) -> Unit,
    onPinRemoved: () -> Unit,
    onClose: () -> Unit
) {
    PinScreen(
        title = stringResource(R.string.pin_new_pin),
        message = stringResource(R.string.pin_new_pin_explanation),
        pin = pin,
        onPinAdded = onPinAdded,
        onPinRemoved = onPinRemoved,
        onClose = onClose
    )
}
