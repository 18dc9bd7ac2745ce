/*
 * Renders the code-verification screen. A Koin view model is built from the navigation handles,
 * the current journey type, the entry's identity method, value and expiry arguments, and the
 * onVerified callback. Collected flows for verifying progress, code validity and whether several
 * methods exist are passed, along with one shared local code state, to either the authenticator
 * content or the email and mobile content. An error dialog with a title from a string resource
 * follows.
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
import app.domain.mfa.CurrentUser
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaVerifyCodeViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

internal class MfaVerifyCodeDestination(
    private val navActions: CurrentUser,
    private val navController: NavHostController,
    private val onVerified: () -> Unit
): MfaDestination {

    @Composable
    override fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {

        val journeyType = LocalMfaJourneyType.current
        // A missing bundle or missing expiry argument becomes an empty string, not null.
        val viewModel = koinViewModel<MfaVerifyCodeViewModel>(
            parameters = {
                parametersOf(
                    navActions, navController, journeyType, entry.toIdentityMethod(), entry.getValueArgument(),
                    entry.arguments?.getString("expiry").orEmpty(), onVerified
                )
            }
        )
        val verifiedState = viewModel.verifyingState.collectAsState().value
        // The typed code starts empty, and the state holder itself is passed on rather than its
        // current value.
        val state = remember { mutableStateOf("") }
        val found = viewModel.hasMultipleMethods.collectAsState().value
        val errorState = viewModel.errorMessage
        val isValid = viewModel.isCodeValid.collectAsState().value

        // Authenticator gets its own content, while Email and Mobile share the other branch.
        if(viewModel.identityMethod == IdentityMethod.Authenticator) {
            VerifyAuthenticator(state, isValid, verifiedState, found, viewModel)
        }
        else {
            VerifyEmailOrMobile(state, isValid, verifiedState, found, viewModel)
        }

        val title = stringResource( R.string.auth_code)

        ErrorDialog(
            title = title,
            errorFlow = errorState,
            onDismiss = { viewModel.dismissError() },
        )
    }
}
