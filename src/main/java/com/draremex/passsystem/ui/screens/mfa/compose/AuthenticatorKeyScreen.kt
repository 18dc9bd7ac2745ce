package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.mfa.AuthenticatorVerifyEndpoint
import app.domain.mfa.CurrentUser

/**
 * Content of the authenticator key destination.
 */
class AuthenticatorKeyScreen(val actions: CurrentUser, val navController: NavHostController) : MfaDestination {
    @Composable
    override fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Koin uses these parameters only when it first creates the view model for this owner.
        val viewModel = koinViewModel<MfaAuthenticatorViewModel>(
            parameters = { parametersOf(actions, navController) }
        )
        val qrCode = viewModel.qrCodeState.observeAsState().value

        // The observed value is null until qrCodeState holds one, and nothing is drawn until then.
        if (qrCode != null) {
            MfaAuthenticatorKey(qrCode, onNextClicked = {
                viewModel.navigationController.navigate(AuthenticatorVerifyEndpoint.path)
            })
        }

        // The effect is keyed on Unit. It starts once when the destination enters composition, and
        // recomposition never restarts it.
        LaunchedEffect(Unit) {
            viewModel.getMfaAuthenticatorQrCode()
        }
    }
}
