/*
 * Renders the identity-update screen for one navigation entry. It gets a view model from Koin,
 * passing the navigation handles and the entry's identity method and value argument, then shows a
 * mobile or email input chosen by the view model's identity method. The typed text lives in local
 * Compose state that starts from the view model's initial value and is handed to submit when Next
 * is pressed. An error dialog composed after the input reads the view model's error flow and
 * clears it on dismiss.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.domain.mfa.CurrentUser
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaUpdateIdentityViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.mfa.MfaEndpoint
import app.mfa.UpdateEndpoint

internal class MfaUpdateIdentityDestination(
    private val navActions: CurrentUser,
    private val navController: NavHostController
): MfaDestination {

    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val viewModel = koinViewModel<MfaUpdateIdentityViewModel>(
            parameters = { parametersOf(navActions, navController, entry.toIdentityMethod(), entry.getValueArgument()) }
        )

        // Set once from initialValue; remember keeps later edits across recompositions, so a
        // changed initialValue would not overwrite them.
        var state by remember { mutableStateOf(viewModel.initialValue) }

        val errorState = viewModel.errorMessageFlow
        val title = "Error"

        when(viewModel.identityMethod) {
            IdentityMethod.Mobile -> {
                mobileInput(
                    mobileNumber = state,
                    onNextClicked = { viewModel.submit(state) },
                    onTextChange = {
                        state = it
                    }
                )
            }
            IdentityMethod.Email -> {
                // Only the email input gets a collected validity flag, which sets its enabled
                // state; the mobile input has none.
                val emailValid = viewModel.validFlow.collectAsState().value

                emailInput(
                    emailAddress = state,
                    enabled = emailValid,
                    onTextChange = {
                        state = it
                        viewModel.onEmailChange(it)
                    },
                    onNextClicked = { viewModel.submit(state) }
                )
            }
            //Authenticator not supported on Update flow
            IdentityMethod.Authenticator -> {
                // Reaching this branch fails composition with a runtime exception that names the
                // update route.
                throw RuntimeException("Dev Error - Authenticator does not use route ${UpdateEndpoint.queryPath} ")
            }
        }

        // Composed after the method-specific input, sharing the error flow.
        ErrorDialog(
            title = title,
            errorFlow = errorState,
            onDismiss = { viewModel.dismissError() },
        )
    }
}
