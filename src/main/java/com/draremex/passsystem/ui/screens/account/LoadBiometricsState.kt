/*
 * Runs the biometrics-state use case and returns its untyped result.
 */
package com.draremex.passsystem.ui.screens.account

internal suspend fun AccountViewModel.loadBiometricsState(): Any? {
    return biometricsStateUseCase.run()
}
