/*
 * Renders the login journey inside its activity. Without a current user it logs that once, reports
 * an error through the local error handler and draws nothing. Otherwise it creates a navigation
 * controller, keeps it registered with Pendo while the screen is resumed, and shows LoginJourney
 * from the given starting route with the identity method and input.
 */
package com.draremex.passsystem.ui.screens.login.compose

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.navigation.compose.rememberNavController
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passforcare.domain.repositories.LoggerRepository
import app.domain.mfa.CurrentUser
import sdk.pendo.io.Pendo

internal class LoginJourneyActivityContent(
    private val currentUser: CurrentUser?,
    private val userRepository: LoggerRepository,
    private val startingRoute: LoginJourneyStartingRoute,
    private val identityMethod: IdentityMethod?,
    private val identityInput: String?,
    private val activity: LoginJourneyActivity,
) {

    @Composable
    fun Content() {
        val config = LocalErrorHandler.current
        val currentUser = currentUser
        // The logger runs once per entry into composition because its LaunchedEffect is keyed on
        // Unit, while the error handler is called on every recomposition of this branch.
        if (currentUser == null) {
            val userRepository = userRepository
            LaunchedEffect(Unit) {
                NoCurrentUserLogger(userRepository)(this)
            }
            config("Current user is null")

            return
        }

        val navController = rememberNavController()
        Pendo.setComposeNavigationController(navController)
        val pendoEffect = remember(
            navController,
        ) {
            PendoNavigationEffect(
                navController = navController,
            )
        }
        LifecycleResumeEffect(null, effects = pendoEffect)
        
        // Remembered per activity so LoginJourney receives a stable lambda across recompositions.
        // A finished journey reports RESULT_OK: LoginActivity resumes the log-in only on that.
        val navigateUp = remember(activity) { { activity.setResult(Activity.RESULT_OK); activity.finish() } }
        // A null identity input reaches the journey as an empty string.
        LoginJourney(
            journey = currentUser,
            navController = navController,
            startingRoute = startingRoute,
            method = identityMethod,
            verificationValue = identityInput.orEmpty(),
            onJourneyFinished = navigateUp,
        )
    }
}
