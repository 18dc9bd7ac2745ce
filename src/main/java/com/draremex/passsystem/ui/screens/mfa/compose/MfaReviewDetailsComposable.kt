/*
 * Renders the MFA review step for a mobile number or email address taken from the current
 * navigation entry. A Koin view model receives the user, the navigation controller and the entry's
 * identity method and value, and the screen branches on the view model's method. Both supported
 * screens share one remembered value: the update action sends it with the method to the
 * confirmation route, while next submits it.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.domain.mfa.CurrentUser
import app.mfa.ReviewEndpoint
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaUpdateIdentityViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

class MfaReviewDetailsComposable(
    val dependencies: CurrentUser,
    val navController: NavHostController,
) : MfaDestination {
    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val viewModel = koinViewModel<MfaUpdateIdentityViewModel>(
            parameters = {
                parametersOf(
                    dependencies,
                    navController,
                    entry.toIdentityMethod(),
                    entry.getValueArgument(),
                )
            }
        )
        // Editable copy of the identity value, seeded from the view model.
        val updateValue = remember {
            // Remember has no key here, so the value is seeded once from initialValue, and later
            // changes to it in the view model are not picked up.
            mutableStateOf(viewModel.initialValue)
        }
        when (viewModel.identityMethod) {
            IdentityMethod.Mobile -> {
                MfaReviewMobile(
                    mobileNo = updateValue.value,
                    onUpdateClicked = { viewModel.navigateToConfirmation(viewModel.identityMethod, updateValue.value) },
                    onNextClicked = { viewModel.submit(updateValue.value) },
                )
            }

            IdentityMethod.Email -> {
                MfaReviewEmail(
                    emailAddress = updateValue.value,
                    onUpdateClicked = { viewModel.navigateToConfirmation(viewModel.identityMethod, updateValue.value) },
                    onNextClicked = { viewModel.submit(updateValue.value) },
                )
            }

            IdentityMethod.Authenticator -> {
                // Authenticator has no review screen on this route, so reaching this branch stops
                // composition with an exception that names the route path.
                throw RuntimeException(
                    "Dev Error - Authenticator does not use route ${ReviewEndpoint.queryPath} "
                )
            }
        }
    }
}
