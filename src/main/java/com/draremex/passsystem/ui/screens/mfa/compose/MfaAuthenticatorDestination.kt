/*
 * Hosts the authenticator step of the MFA flow as a navigation destination: on each composition it
 * reads the journey type from the composition local, gets a view model holding the current user
 * and nav controller, and passes a Next action that sends the view model to that journey.
 */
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
) : MfaDestination {
    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val journeyType = LocalMfaJourneyType.current
        // Koin builds the view model once per store owner, so these parameters are used only on
        // first creation and later recompositions reuse that instance.
        val viewModel = koinViewModel<MfaAuthenticatorViewModel> {
            parametersOf(mfaActions, navController)
        }
        MfaAuthenticator(
            onNextClicked = { viewModel.navigateToJourney(journeyType) },
        )
    }
}
