/*
 * Hosts the login and verification flow inside a scaffold whose toolbar title follows the current
 * navigation destination. An MfaEntryViewModel is obtained from Koin with the current user as its
 * parameter, and its collected items are handed to the toolbar content. The start destination
 * comes from the starting route and, for the review and update cases, the identity method. The
 * destinations themselves are registered by LoginNavGraphBuilder, which receives the shared
 * navigation arguments and the finish callback.
 */
package com.draremex.passsystem.ui.screens.login.compose

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passsystem.ui.screens.mfa.compose.LocalMfaJourneyType
import com.draremex.passsystem.ui.screens.mfa.compose.toIdentityMethod
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaEntryViewModel
import app.domain.mfa.CurrentUser
import app.mfa.AuthenticatorEndpoint
import app.mfa.AuthenticatorKeyEndpoint
import app.mfa.AuthenticatorResetEndpoint
import app.mfa.AuthenticatorVerifyEndpoint
import app.mfa.MfaEndpoint.MfaEndpointUtils
import app.mfa.ReviewEndpoint
import app.mfa.UpdateEndpoint
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import com.draremex.passsystem.R

val LocalJourneyTag = compositionLocalOf<String?> { null }

/**
 * Told when the journey cannot go on (for example no current user), with the reason.
 */
val LocalErrorHandler = compositionLocalOf<(String) -> Unit> { {} }

@Composable
fun LoginJourney(
    journey: CurrentUser,
    navController: NavHostController,
    startingRoute: LoginJourneyStartingRoute,
    method: IdentityMethod?,
    verificationValue: String,
    onJourneyFinished: () -> Unit
) {
    val context = LocalContext.current

    // Koin creates the view model once per ViewModelStoreOwner with journey as its parameter; on
    // later recompositions the stored instance is returned, so a different journey value does not
    // rebuild it.
    val mfaVerificationViewModel: MfaEntryViewModel = koinViewModel {
        parametersOf(journey)
    }

    val journeyType = LocalMfaJourneyType.current
    // Collected as state, so each new emission of items recomposes the screen and refreshes the
    // toolbar.
    val authenticatorRemoved = mfaVerificationViewModel.items.collectAsState().value
    
    // Toolbar title for the destination currently shown
    val navBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
    // Null until the back stack flow first emits, because the initial value is null, so the title
    // is empty for that first frame.
    val currentRoute = navBackStackEntry?.destination?.route
    // Routes are compared as plain strings, so the update and review branches match only when
    // buildQueryUrl returns exactly the route pattern the destination was registered under.
    val title = when (currentRoute) {
        "mfa/identities" -> stringResource(R.string.login_journey)
        // The method is read from the entry's arguments; any value other than Mobile or Email,
        // including Authenticator or null, leaves the title empty.
        MfaEndpointUtils.buildQueryUrl(UpdateEndpoint) -> when (navBackStackEntry?.let { it.toIdentityMethod() }) {
            IdentityMethod.Mobile -> stringResource(2131954062)
            IdentityMethod.Email -> stringResource(2131954058)
            else -> ""
        }
        MfaEndpointUtils.buildQueryUrl(ReviewEndpoint) -> when (navBackStackEntry?.let { it.toIdentityMethod() }) {
            IdentityMethod.Mobile -> stringResource(R.string.login_journey_mobile)
            IdentityMethod.Email -> stringResource(R.string.login_journey_email)
            else -> ""
        }
        // All three authenticator setup steps share one title.
        AuthenticatorEndpoint.path,
        AuthenticatorKeyEndpoint.path,
        AuthenticatorVerifyEndpoint.path -> stringResource(R.string.login_journey_path)
        AuthenticatorResetEndpoint.path -> stringResource(2131954054)
        "account/office/select" -> stringResource(R.string.login_journey_select)
        else -> ""
    }

    // The caller's values become argument defaults. For example, method = Email gives "method" the
    // default "Email", and a null method gives it the default null, which is why the argument is
    // declared nullable.
    val navArguments = listOf(
        navArgument("value") { defaultValue = verificationValue },
        navArgument("method") { type = NavType.StringType; nullable = true; defaultValue = method?.name }
    )

    // Only the top inset from the scaffold is applied below; the bottom is covered by the spacer
    // under the host.
    Scaffold(
        modifier = Modifier,
        topBar = {
            LoginJourneyHostContent(title, navController, authenticatorRemoved, journeyType, context).Content()
        },
        containerColor = Color(0xFFF7F7F7),
    ) { paddingValues ->

        Column(modifier = Modifier.padding(PaddingValues(top = paddingValues.calculateTopPadding())), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            NavHost(
                navController = navController,
                startDestination = when (startingRoute) {
                    // The Authenticator method changes the start for review and update only. For
                    // example, MfaUpdate with Authenticator starts at the reset path, while
                    // MfaUpdate with Email starts at the update query URL.
                    LoginJourneyStartingRoute.MfaReview ->
                        if (method == IdentityMethod.Authenticator) AuthenticatorEndpoint.path else MfaEndpointUtils.buildQueryUrl(ReviewEndpoint)
                    LoginJourneyStartingRoute.MfaUpdate ->
                        if (method == IdentityMethod.Authenticator) AuthenticatorResetEndpoint.path else MfaEndpointUtils.buildQueryUrl(UpdateEndpoint)
                    // Identities and office selection ignore the method.
                    LoginJourneyStartingRoute.MfaIdentities -> "mfa/identities"
                    LoginJourneyStartingRoute.OfficeSelection -> "account/office/select"
                },
                modifier = Modifier.weight(1f)
            ) {
                // weight(1f) on the host lets it take the column height left over after the
                // spacer.
                LoginNavGraphBuilder(journey, navController, navArguments, onJourneyFinished)(this)
            }

            // Reserves exactly the navigation bar height at the bottom and paints it black.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsBottomHeight(WindowInsets.navigationBars)
                    .background(Color.Black)
            )

        }
    }
}
