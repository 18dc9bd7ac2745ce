/*
 * Renders the MFA screen where the user picks an identity method. The screen is driven by a view
 * model that Koin builds from the constructor's user, navigation controller and completion
 * callback, plus the journey type read from the composition. The loading flow chooses between a
 * centred spinner and the identity list. Once loading is done, the busy flow both shows the skip
 * option and mounts the skip dialog, whose visibility is a local flag that the skip button sets.
 * An error dialog bound to the view model's error flow is composed in both states, and dismissing
 * it calls back into the view model.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.domain.mfa.CurrentUser
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaIdentitiesViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

class MfaIdentitiesComposable(
    val repository: CurrentUser,
    val navController: NavHostController,
    val onDone: () -> Unit,
) : MfaDestination {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val journeyType = LocalMfaJourneyType.current
        // Koin uses the parameter lambda only when it first creates the view model for the current
        // owner, so a later change in journey type does not rebuild it.
        val viewModel = koinViewModel<MfaIdentitiesViewModel>(
            parameters = {
                parametersOf(repository, journeyType, navController, onDone)
            }
        )
        val isLoading by viewModel.loadingFlow
            .collectAsState()
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        } else {
            val identities by viewModel.identitiesFlow
                .collectAsState()
            // This flag is remembered inside the loaded branch, so if loading turns true again it
            // leaves composition and comes back as false.
            val skipDialogVisible = remember {
                mutableStateOf(value = false)
            }
            val busy by viewModel.busyFlow
                .collectAsState()
            if (busy) {
                MfaSkipDialog(
                    showDialog = skipDialogVisible,
                    onSkipMfa = onDone,
                )
            }
            MfaIdentities(
                mfaIdentitiesModel = identities,
                showSkip = busy,
                onSkipClicked = { skipDialogVisible.value = true },
                onEmailClicked = { viewModel.onIdentityClicked(IdentityMethod.Email) },
                onMobileClicked = { viewModel.onIdentityClicked(IdentityMethod.Mobile) },
                onAuthenticatorClicked = { viewModel.onIdentityClicked(IdentityMethod.Authenticator) },
            )
        }
        val errorCallback = { viewModel.dismissError() }
        ErrorDialog(
            "Error",
            viewModel.errorMessageFlow,
            onDismiss = errorCallback,
        )
    }
}
