/*
 * Exposes MfaAuthenticatorReset_StateResetting_Preview as a no-argument composable lambda value
 * for callers.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable

internal val resetStateResettingPreview: @Composable () -> Unit = {
    MfaAuthenticatorReset_StateResetting_Preview()
}
