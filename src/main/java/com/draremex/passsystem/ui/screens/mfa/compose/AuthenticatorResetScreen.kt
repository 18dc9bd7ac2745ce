package com.draremex.passsystem.ui.screens.mfa.compose

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.domain.mfa.CurrentUser

/**
 * Content of the authenticator reset destination.
 */
class AuthenticatorResetScreen(val actions: CurrentUser, val navController: NavHostController) : MfaDestination {

    @Composable
    override fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val context = LocalContext.current
        // Koin uses these parameters only when it first creates the view model for this owner.
        val viewModel = koinViewModel<MfaAuthenticatorViewModel>(
            parameters = { parametersOf(actions, navController) }
        )

        // Recomposes this destination whenever resetState emits.
        val resetState = viewModel.resetState.collectAsState().value

        // A finished reset closes the journey; unregistering starts the reset.
        MfaAuthenticatorReset(
            resetState,
            onResetComplete = { (context as? Activity)?.finish() },
            onUnregisterClicked = { viewModel.onResetClicked() },
        )
    }
}
