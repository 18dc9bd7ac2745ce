/*
 * Runs the PIN entry screen. On every composition it copies the signed-in user's details from the
 * shared state holder into the view model's state, then observes that state. While the result is
 * None it draws the keypad UI, with callbacks that send digits and deletions back to the view
 * model. Once a result appears it calls the matching navigation callback instead. PinEnterScreenUI
 * only wraps the content in the theme and a full-size surface.
 */
package com.draremex.passsystem.ui.screens.pin

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.draremex.passsystem.ui.state.LocalStateHolder
import app.theme.Passandroid1Theme
import app.theme.ThemeAccessor

@Composable
@Suppress("NestedBlockDepth")
fun PinEnterScreen(onSwitchUser: () -> Unit, onPinSuccess: () -> Unit, viewModel: PinEnterViewModel = viewModel()) {
    // perform config setup stuff
    LocalStateHolder.state.userAuthState?.apply {
        // Runs on each recomposition while userAuthState is non-null. copy only replaces the user,
        // username and appVersion fields, so the rest of currentState is kept.
        viewModel.currentState = viewModel.currentState.copy(user = displayName, username = username, appVersion = appVersion)
        viewModel.stateData.value = viewModel.currentState
    }

    // State2() is only the value used until stateData has emitted.
    val viewState = viewModel.stateData.observeAsState(PinEnterViewModel.State2())
    val result = viewState.value.result

    if (result != PinEnterViewModel.ResultType.None) {
        // Keyed on result, so each navigation callback fires once per change of result rather than
        // on every recomposition.
        LaunchedEffect(result) {
            when(result) {
                PinEnterViewModel.ResultType.None -> {
                }
                PinEnterViewModel.ResultType.Login -> onPinSuccess()
                PinEnterViewModel.ResultType.SwitchToLogin -> onSwitchUser()
            }
        }
    } else {
        PinEnterScreenUI(
            viewState = viewState.value,
            onPinAdded = viewModel::enterPinCharacter,
            onPinRemoved = { viewModel.removeLastPinCharacter() },
            onSwitchUser = { onSwitchUser() })
    }
}

@Composable
fun PinEnterScreenUI(viewState: PinEnterViewModel.State2, onPinAdded: (String) -> Unit, onPinRemoved: () -> Unit, onSwitchUser: () -> Unit) {
    Passandroid1Theme(false) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ThemeAccessor.colors.background.value
        ) {
            PinEnterScreenContent(viewState, onPinAdded, onPinRemoved, onSwitchUser)
        }
    }
}
