/*
 * Shows the PIN confirmation step by feeding the Koin-provided PinConfirmViewModel's LiveData
 * state into the shared PinScreen widget. PinConfirmScreen observes the state and hands it to the
 * stateless PinConfirmScreenUI. Digit entry goes through a PinDigitHandler built around the view
 * model. Backspace edits the view model's mutableState directly. PinConfirmScreenUI turns the
 * error variant and the success flag into localized strings, and passes null when there is nothing
 * to show.
 */
package com.draremex.passsystem.ui.screens.pin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.R
import org.koin.androidx.compose.koinViewModel
import com.draremex.passsystem.ui.widgets.PinScreen

@Composable
fun PinConfirmScreen(onComplete: () -> Unit) {
    val viewModel = koinViewModel<PinConfirmViewModel>()
    // The initial State() matches the view model's default, so the first composition shows an
    // empty PIN with no error.
    val state = viewModel.state.observeAsState(initial = PinConfirmViewModel.State())
    // Backspace rewrites mutableState in place with dropLast(1), which returns an empty string on
    // an empty PIN, so extra presses are harmless.
    PinConfirmScreenUI(
        pin = state.value.pin,
        success = state.value.success,
        stateError = state.value.stateError,
        onPinAdded = PinDigitHandler(viewModel),
        onPinRemoved = {
            viewModel.mutableState.value = viewModel.mutableState.value?.copy(
                pin = viewModel.mutableState.value!!.pin.dropLast(1)
            )
        },
        onClose = { onComplete() }
    )
}

@Composable
fun PinConfirmScreenUI(
    pin: String,
    success: Boolean,
    stateError: PinConfirmViewModel.PinConfirmStateError,
    onPinAdded: (String) -> Unit,
    onPinRemoved: () -> Unit,
    onClose: () -> Unit
) {
    PinScreen(
        title = stringResource(R.string.pin_confirm),
        message = stringResource(R.string.pin_confirm_explanation),
        error = when(stateError) {
            // This when is exhaustive over the sealed interface, so adding a new error variant
            // will not compile until it gets a branch here.
            PinConfirmViewModel.PinConfirmStateError.NoError -> null
            PinConfirmViewModel.PinConfirmStateError.MismatchError -> stringResource(R.string.pin_error_mismatch)
            PinConfirmViewModel.PinConfirmStateError.InvalidError -> stringResource(R.string.pin_error_invalid)
        },
        success = if(success) stringResource(R.string.pin_success) else null,
        pin = pin,
        onPinAdded = onPinAdded,
        onPinRemoved = onPinRemoved,
        onClose = onClose
    )
}
