/*
 * A PIN confirmation screen collects digits into the view model's state and, once four are
 * entered, compares them with the PIN kept in localState from the previous step. On a match it
 * marks success and stores the PIN again; on a mismatch it sets a pending error. PinConfirmScreen
 * connects the view model's LiveData and its three callbacks, and PinConfirmScreenUI turns the
 * state into string resources for PinScreen. Updates are published through model.stateData.value.
 * The error and remove paths first change model.currentState and then publish it.
 */
package com.draremex.passsystem.ui.screens.pin

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin.PinScreen
import com.draremex.passsystem.ui.extensions.dropLastChar
import com.draremex.passsystem.ui.extensions.takeFourWithSuffix
import com.draremex.passsystem.ui.services.AccountSettingsRoutes
import com.draremex.passsystem.ui.state.localState
import kotlinx.coroutines.launch

@Composable
fun PinConfirmScreen(
    model: PinConfirmViewModel = viewModel(),
) {
    // The initial value is shown until the LiveData emits, so the first frame has an empty pin, no
    // success flag and no error.
    val state by model.state.observeAsState(initial = PinConfirmViewModel.PinState())

    PinConfirmScreenUI(
        state.pin,
        state.success,
        state.stateError,
        { key ->
            val pin = takeFourWithSuffix(model.stateData.value!!.pin, key)
            // The new pin is published before the length check, so the fourth digit appears on
            // screen even when it leads to an error.
            model.stateData.value = model.stateData.value?.copy(pin = pin)
            // Only an entry of exactly four characters triggers the comparison; shorter entries
            // just update the display.
            if (pin.length == 4) {
                // The confirmation must match the pin entered on the previous screen
                if (localState.pin == pin) {
                    // setupPin runs in a coroutine on viewModelScope, so it is tied to the view
                    // model's lifetime rather than to this composition.
                    model.viewModelScope.launch { setupPin(model, pin) }
                } else {
                    // On a mismatch only stateError changes, to PendingErrorState, which
                    // PinConfirmScreenUI shows as pin_confirm_error.
                    model.currentState =
                        model.currentState.copy(stateError = PinConfirmViewModel.PinStateError.PendingErrorState)
                    model.stateData.value = model.currentState
                }
            }
        },
        {
            // Backspace removes the last character through dropLastChar; for example, "123"
            // becomes "12".
            model.currentState = model.currentState.copy(pin = dropLastChar(model.currentState.pin))
            model.stateData.value = model.currentState
        },
        {
            // localState.pin is cleared before navigating back, so the PIN from the first step is
            // discarded.
            localState.pin = ""
            model.serviceNavigation.navigate(AccountSettingsRoutes.NavigationEvent.Back)
        },
    )
}

@Composable
fun PinConfirmScreenUI(
    pin: String,
    success: Boolean,
    stateError: PinConfirmViewModel.PinStateError,
    onPinAdded: (key: String) -> Unit,
    onPinRemoved: () -> Unit,
    onClose: () -> Unit,
) {
    // The success text is null unless success is true, so PinScreen receives it only after a
    // match.
    val errorSuccessMessage = if (success) stringResource(id = R.string.pin_success) else null
    // The when covers all three error states; PinErrorState maps to pin_error but is never set in
    // this file.
    val errorMessage = when (stateError) {
        PinConfirmViewModel.PinStateError.NoErrorState -> null
        PinConfirmViewModel.PinStateError.PendingErrorState -> stringResource(id = R.string.pin_confirm_error)
        PinConfirmViewModel.PinStateError.PinErrorState -> stringResource(id = R.string.pin_error)
    }
    PinScreen(
        title = stringResource(id = R.string.pin_confirm_title),
        description = stringResource(id = R.string.pin_confirm_description),
        errorTitle = errorMessage,
        successTitle = errorSuccessMessage,
        pin = pin,
        onPinAdded = onPinAdded,
        onPinRemoved = onPinRemoved,
        onClose = onClose
    )
}

/**
 * Success is published first and the confirmed PIN is then written to localState.
 */
private fun setupPin(model: PinConfirmViewModel, pin: String) {
    model.currentState = model.currentState.copy(success = true)
    model.stateData.value = model.currentState

    localState.pin = pin
}

/**
 * The previews render PinConfirmScreenUI with fixed values and no-op callbacks, in light and dark
 * modes.
 */
@Preview(showBackground = true, group = "Pin")
@Composable
fun PinConfirmScreenUIDefaultPreview() {
    PinConfirmScreenUI(
        pin = "",
        success = false,
        stateError = PinConfirmViewModel.PinStateError.NoErrorState,
        onPinAdded = {},
        onPinRemoved = {},
        onClose = {},
    )
}

@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES, group = "Pin")
@Composable
fun PinConfirmScreenUIDarkModePreview() {
    PinConfirmScreenUI(
        pin = "",
        success = false,
        stateError = PinConfirmViewModel.PinStateError.NoErrorState,
        onPinAdded = {},
        onPinRemoved = {},
        onClose = {},
    )
}

@Preview(showBackground = true, group = "Pin")
@Composable
fun PinConfirmScreenUIWithErrorPreview() {
    PinConfirmScreenUI(
        pin = "",
        success = false,
        stateError = PinConfirmViewModel.PinStateError.PendingErrorState,
        onPinAdded = {},
        onPinRemoved = {},
        onClose = {},
    )
}

@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES, group = "Pin")
@Composable
fun PinConfirmScreenUIWithErrorDarkModePreview() {
    PinConfirmScreenUI(
        pin = "",
        success = false,
        stateError = PinConfirmViewModel.PinStateError.PendingErrorState,
        onPinAdded = {},
        onPinRemoved = {},
        onClose = {},
    )
}

@Preview(showBackground = true, group = "Pin")
@Composable
fun PinConfirmScreenUISuccessPreview() {
    // This preview pairs success with PendingErrorState, so both an error title and a success
    // title reach PinScreen.
    PinConfirmScreenUI(
        pin = "",
        success = true,
        stateError = PinConfirmViewModel.PinStateError.PendingErrorState,
        onPinAdded = {},
        onPinRemoved = {},
        onClose = {},
    )
}

@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES, group = "Pin")
@Composable
fun PinConfirmScreenUISuccessDarkModePreview() {
    PinConfirmScreenUI(
        pin = "",
        success = true,
        stateError = PinConfirmViewModel.PinStateError.NoErrorState,
        onPinAdded = {},
        onPinRemoved = {},
        onClose = {},
    )
}
