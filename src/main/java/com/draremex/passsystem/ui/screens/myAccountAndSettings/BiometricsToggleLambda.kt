/*
 * Handles a biometrics switch change. When the state's biometricsState is NotEnrolled, it only
 * shows the not-enrolled dialog and never calls onEnableBiometrics. Otherwise it forwards the new
 * value. It shows the enabled dialog only when enabling, so switching off shows no dialog.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import androidx.compose.runtime.MutableState
import com.draremex.passforcare.domain.entities.BiometricsState
import com.draremex.passsystem.ui.screens.account.BiometricDialogState

internal class BiometricsToggleLambda(
    private val state: MyAccountAndSettingsViewModel.State,
    private val showBiometricDialog: MutableState<BiometricDialogState>,
    private val onEnableBiometrics: (Boolean) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        when (state.biometricsState) {
            BiometricsState.NotEnrolled -> {
                showBiometricDialog.value = BiometricDialogState.NotEnrolled
            }
            else -> {
                onEnableBiometrics(enabled)
                if (enabled) {
                    showBiometricDialog.value = BiometricDialogState.Enabled
                }
            }
        }
    }
}
