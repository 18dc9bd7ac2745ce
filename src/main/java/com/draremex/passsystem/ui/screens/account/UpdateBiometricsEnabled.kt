/*
 * Maps an on/off toggle to the matching biometrics state for observers.
 */
package com.draremex.passsystem.ui.screens.account

import com.draremex.passforcare.domain.entities.BiometricsState

internal fun AccountViewModel.updateBiometricsEnabled(enabled: Boolean) {
    biometricsState.value = if (enabled) {
        BiometricsState.Enabled
    } else {
        BiometricsState.Disabled
    }
}
