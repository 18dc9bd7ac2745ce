/*
 * Stores a biometrics state in the account view model's observable holder.
 */
package com.draremex.passsystem.ui.screens.account

import com.draremex.passforcare.domain.entities.BiometricsState

internal fun AccountViewModel.applyBiometricsState(state: BiometricsState) {
    biometricsState.value = state
}
