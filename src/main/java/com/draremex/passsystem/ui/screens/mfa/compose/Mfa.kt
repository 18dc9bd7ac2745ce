/*
 * Resolves the current user and starts LoginJourney on the screen that matches the
 * MfaStartingRoute it is given. produceState starts at null and loads the user in a coroutine.
 * While the value is null the composable returns early and draws nothing. When the load sets the
 * value, that change recomposes it into the journey.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.navigation.NavHostController
import app.domain.mfa.CurrentUser
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passforcare.domain.usecases.GetCurrentUserUseCase
import com.draremex.passsystem.ui.screens.login.compose.LoginJourney
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyStartingRoute
import org.koin.compose.koinInject

/**
 * The MFA journey of MfaActivity: the login journey's MFA screens for the current user, from the
 * given starting route. Nothing is drawn until the user is loaded.
 */
@Composable
fun Mfa(
    navController: NavHostController,
    startingRoute: MfaStartingRoute,
    identityMethod: IdentityMethod?,
    identityValue: String?,
    onActivityFinish: () -> Unit,
) {
    val getCurrentUserUseCase = koinInject<GetCurrentUserUseCase>()
    // Keyed on the use case instance, so the load runs again only if Koin supplies a different
    // instance.
    val user = produceState<CurrentUser?>(null, getCurrentUserUseCase) {
        value = getCurrentUserUseCase.get() as CurrentUser?
    }.value ?: return
    // A null identityValue reaches the journey as an empty string. identityMethod is passed
    // through unchanged, null included.
    LoginJourney(
        journey = user,
        navController = navController,
        startingRoute = when (startingRoute) {
            // The when is used as an expression, so it must cover every MfaStartingRoute value. A
            // new value will not compile until it is mapped.
            MfaStartingRoute.Identities -> LoginJourneyStartingRoute.MfaIdentities
            MfaStartingRoute.Update -> LoginJourneyStartingRoute.MfaUpdate
            MfaStartingRoute.Review -> LoginJourneyStartingRoute.MfaReview
        },
        method = identityMethod,
        verificationValue = identityValue.orEmpty(),
        onJourneyFinished = onActivityFinish,
    )
}
