/*
 * Composable wrapper that renders MfaOptions with the state and refresh callback it was
 * constructed with.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import androidx.compose.runtime.Composable

internal class MfaOptionsRestartLambda(
    private val state: MyAccountAndSettingsViewModel.State,
    private val onRefreshMfaData: () -> Unit
) {

    @Composable
    operator fun invoke() {
        MfaOptions(
            state = state,
            onRefreshMfaData = onRefreshMfaData
        )
    }
}
