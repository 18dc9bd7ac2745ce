/*
 * Registers the login journey's destinations on a NavGraphBuilder: review, identity list, identity
 * update, code verification, the authenticator setup, key, verify and reset steps, and account
 * office selection. Each destination builds its screen object from the shared current user and
 * navigation controller, then invokes it with the scope and back stack entry that composable
 * supplies. Only the identity list, code verification, authenticator verify and office selection
 * screens receive continueLogin. The queryPath routes declare the shared navArguments; the path
 * routes and the two literal routes declare none.
 */
package com.draremex.passsystem.ui.screens.login.compose

import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.domain.mfa.CurrentUser
import com.draremex.passsystem.ui.screens.mfa.compose.AuthenticatorKeyScreen
import com.draremex.passsystem.ui.screens.mfa.compose.AuthenticatorResetScreen
import com.draremex.passsystem.ui.screens.mfa.compose.AuthenticatorVerifyScreen
import com.draremex.passsystem.ui.screens.mfa.compose.MfaIdentitiesComposable
import com.draremex.passsystem.ui.screens.mfa.compose.MfaReviewDetailsComposable
import com.draremex.passsystem.ui.screens.mfa.compose.MfaUpdateIdentityDestination
import com.draremex.passsystem.ui.screens.mfa.compose.MfaVerifyCodeDestination
import com.draremex.passsystem.ui.screens.mfa.compose.MfaAuthenticatorDestination
import com.draremex.passsystem.ui.screens.login.compose.AccountOfficeSelectionContent
import app.mfa.ReviewEndpoint
import app.mfa.UpdateEndpoint
import app.mfa.VerifyEndpoint
import app.mfa.AuthenticatorEndpoint
import app.mfa.AuthenticatorKeyEndpoint
import app.mfa.AuthenticatorResetEndpoint
import app.mfa.AuthenticatorVerifyEndpoint

internal class LoginNavGraphBuilder(
    private val currentUser: CurrentUser,
    private val navController: NavHostController,
    private val navArguments: List<NamedNavArgument>,
    private val continueLogin: () -> Unit,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // Copying the properties into locals lets the destination lambdas capture plain values
        // instead of this builder instance.
        val currentUser = currentUser
        val navController = navController
        val navArguments = navArguments
        val continueLogin = continueLogin
        builder.composable(
            route = ReviewEndpoint.queryPath,
            arguments = navArguments,
        ) {
            // invoke(this, it) forwards the AnimatedContentScope receiver and the
            // NavBackStackEntry that composable hands to its content lambda.
            MfaReviewDetailsComposable(
                currentUser,
                navController,
            ).invoke(this, it)
        }
        // This is a literal route with no declared arguments, so nothing is read from the back
        // stack entry's arguments for it.
        builder.composable(route = "mfa/identities") {
            MfaIdentitiesComposable(
                currentUser,
                navController,
                continueLogin,
            ).invoke(this, it)
        }
        builder.composable(
            route = UpdateEndpoint.queryPath,
            arguments = navArguments,
        ) {
            MfaUpdateIdentityDestination(
                currentUser,
                navController,
            ).invoke(this, it)
        }
        // expiry is read as a string and comes before the shared navArguments.
        builder.composable(
            route = VerifyEndpoint.queryPath,
            arguments = listOf(
                navArgument(
                    name = "expiry",
                    builder = { type = NavType.StringType },
                ),
            ) + navArguments,
        ) {
            MfaVerifyCodeDestination(
                currentUser,
                navController,
                continueLogin,
            ).invoke(this, it)
        }
        // The authenticator routes are registered by path alone, with no declared arguments.
        builder.composable(route = AuthenticatorEndpoint.path) {
            MfaAuthenticatorDestination(
                currentUser,
                navController,
            ).invoke(this, it)
        }
        builder.composable(
            route = AuthenticatorKeyEndpoint.path,
        ) {
            AuthenticatorKeyScreen(
                currentUser,
                navController,
            ).invoke(this, it)
        }
        builder.composable(
            route = AuthenticatorVerifyEndpoint.path,
        ) {
            AuthenticatorVerifyScreen(
                currentUser,
                navController,
                continueLogin,
            ).invoke(this, it)
        }
        builder.composable(
            route = AuthenticatorResetEndpoint.path,
        ) {
            AuthenticatorResetScreen(
                currentUser,
                navController
            ).invoke(this, it)
        }
        // This is the only destination with its own transitions: it slides in horizontally on
        // entry and fades out on exit, while the others use the NavHost defaults.
        builder.composable(
            route = "account/office/select",
            enterTransition = { slideInHorizontally() },
            exitTransition = { fadeOut() },
        ) {
            AccountOfficeSelectionContent(continueLogin).invoke(this, it)
        }
    }
}
