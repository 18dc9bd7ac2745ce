/*
 * Renders MyAccountAndSettingsScreenUI for a given UiState with empty biometrics label and
 * explanation. Every callback is bound to a no-op object, so interacting with the result changes
 * nothing.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import androidx.compose.runtime.Composable

internal class DefaultPreviewsContentLambda(private val state: MyAccountAndSettingsViewModel.UiState) {

    @Composable
    operator fun invoke() {
        MyAccountAndSettingsScreenUI(
            state = state,
            biometricsLabel = "",
            biometricsExplanation = "",
            onRefreshMfaData = DefaultPreviewsEmptyLambda1,
            onEnableBiometrics = DefaultPreviewsBooleanLambda2,
            onUpdateProfilePhoto = DefaultPreviewsEmptyLambda3,
            onLogout = DefaultPreviewsEmptyLambda4,
            onViewLastSyncInfo = DefaultPreviewsBooleanLambda5
        )
    }
}
