/*
 * Builds the screen for creating a PIN. PinCreateScreen observes the view model's state, and each
 * key callback writes a new State holding the updated PIN into the view model's mutableState. Once
 * that PIN reaches four characters, addPin runs in the view model's coroutine scope.
 * PinCreateScreenUI holds no state and passes the PIN, the callbacks and the localized headline
 * and subheadline to the shared PinScreen widget. The previews call it with fixed values.
 */
package com.draremex.passsystem.ui.screens.pin

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.runtime.Composable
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
import kotlinx.coroutines.launch

/**
 * The default argument obtains the view model from the current ViewModelStoreOwner, so
 * recomposition reuses the same instance and its PIN.
 */
@Composable
fun PinCreateScreen(viewModel: PinCreateViewModel = viewModel()) {
    // The empty State is only the initial value, shown until the first emission arrives.
    val state = viewModel.state.observeAsState(PinCreateViewModel.State())

    PinCreateScreenUI(
        state.value.pin,
        onPinAdded = { newPin ->
            val updatedPin = viewModel.mutableState.value!!.pin.takeFourWithSuffix(newPin)
            viewModel.mutableState.value = viewModel.mutableState.value?.let {
                // A fresh State is assigned instead of mutating the current one, so the value
                // change is published to observers.
                PinCreateViewModel.State(updatedPin)
            }

            // A complete four-digit PIN is stored right away
            if(updatedPin.length == 4){
                // viewModelScope ties the save to the view model's lifetime rather than the
                // composition, so it is cancelled only when the view model is cleared.
                viewModel.viewModelScope.launch {
                    // The captured four-character value is passed, not state read later, so
                    // further keypresses cannot alter what is stored.
                    addPin(updatedPin, viewModel)
                }
            }

        },
        onPinRemoved = {
            val updatedPin = viewModel.mutableState.value!!.pin.dropLastChar()
            viewModel.mutableState.value = viewModel.mutableState.value?.let {
                // Deleting only shortens the displayed PIN and never starts a save.
                PinCreateViewModel.State(updatedPin)
            }
        },
        onClose = {
            viewModel.navigationService.navigate(AccountSettingsRoutes.Destination.Close)
        },
    )
}

@Composable
fun PinCreateScreenUI(
    pin: String,
    onPinAdded: (pin: String) -> Unit,
    onPinRemoved: () -> Unit,
    onClose: () -> Unit,
){
    PinScreen(
        headline = stringResource(id = R.string.create_pin_screen_headline),
        subheadline = stringResource(id = R.string.create_pin_screen_subheadline),
        pin = pin,
        onPinAdded = onPinAdded,
        onPinRemoved = onPinRemoved,
        onClose = onClose
    )
}

/**
 * Shows a half-entered PIN of two characters in dark mode.
 */
@Preview(group = "Pin", showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun PinCreateScreenUIDarkModePreview(){
    PinCreateScreenUI(
        pin = "12",
        onPinAdded = {},
        onPinRemoved = {},
        onClose = { },
    )
}

/**
 * Same two-character PIN in the default light theme.
 */
@Preview(group = "Pin", showBackground = true)
@Composable
fun PinCreateScreenUIPreview(){
    PinCreateScreenUI(
        pin = "12",
        onPinAdded = {},
        onPinRemoved = {},
        onClose = { },
    )
}
