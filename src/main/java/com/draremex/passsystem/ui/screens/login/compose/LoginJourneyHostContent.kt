/*
 * Draws the login journey toolbar with the route as its title. Its back action is a handler built
 * from the same navigation controller, identity list, journey type and context.
 */
package com.draremex.passsystem.ui.screens.login.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.mfa.compose.MfaJourneyType
import app.domain.mfa.MfaIdentity

internal class LoginJourneyHostContent(
    private val route: String,
    private val navController: NavHostController,
    private val navArguments: List<MfaIdentity>,
    private val journeyType: MfaJourneyType,
    private val context: Context,
) {
    @Composable
    fun Content() {
        // Keyed on all four inputs, so the toolbar gets the same handler object across
        // recompositions and a new one only when one of them changes.
        val navigateUp = remember(
            navController,
            navArguments,
            journeyType,
            context,
        ) {
            LoginJourneyBackHandler(
                navController = navController,
                navArguments = navArguments,
                journeyType = journeyType,
                context = context,
            )
        }
        LoginJourneyToolbar(title = route, onBackPressed = navigateUp)
    }
}
