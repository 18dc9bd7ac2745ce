package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.domain.mfa.CurrentUser

class MfaAuthenticatorDestination(
    private val mfaActions: CurrentUser,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Both objects go in as one Pair parameter, so the view model's factory must take a Pair.
        val viewModel = koinViewModel<MfaAuthenticatorViewModel> {
            parametersOf(navController to mfaActions)
        }
        // The lambda hands back this same view model instance on every call.
        mfaAuthenticator(
            mfaViewModel = { viewModel },
        )
    }
}
