/*
 * Renders the authenticator code entry step. It gets the shared view model, keeps the typed code
 * in local state, and passes it with the view model's verifying values to MfaAuthenticatorVerify.
 * Each edit sets verifying to whether the text is exactly six digits. Verify submits the current
 * text with onVerified. An error dialog shows the view model's errorMessage and sets it to null on
 * dismiss.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.domain.mfa.CurrentUser

/**
 * Content of the authenticator verification destination.
 */
class AuthenticatorVerifyScreen(val actions: CurrentUser, val navController: NavHostController, val onVerified: () -> Unit) :
    MfaDestination {

    @Composable
    override fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Koin uses these parameters only when it first creates the view model for this owner.
        val viewModel = koinViewModel<MfaAuthenticatorViewModel>(
            parameters = { parametersOf(actions, navController) }
        )
        val verifyingState = viewModel.verifyingState.collectAsState().value

        // The typed code starts empty, and remember keeps it across recompositions but not after
        // the destination leaves composition.
        val textState = remember { mutableStateOf("") }

        // onTextChange below writes this flag with a whole-string match: "12345" and "1234567"
        // give false, and "123456" gives true.
        val verifying = viewModel.verifying.collectAsState().value

        MfaAuthenticatorVerify(
            textState.value,
            verifying,
            verifyingState,
            // As on the email and mobile verify screen, the button is enabled for six digits.
            onTextChange = {
                textState.value = it
                viewModel.verifying.value = "[0-9]{6}".toRegex().matches(it)
            },
            onVerifyClicked = { viewModel.onSubmitCodeForVerification(textState.value, onVerified) },
        )

        ErrorDialog(
            stringResource(2131951740),
            viewModel.errorMessage,
            stringResource(2131954037),
            onDismiss = { viewModel.errorMessage.value = null },
        )
    }
}
