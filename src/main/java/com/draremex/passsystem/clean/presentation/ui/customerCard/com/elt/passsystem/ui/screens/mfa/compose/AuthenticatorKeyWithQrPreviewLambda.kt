/*
 * Exposes MfaAuthenticatorKeyWithQr_Preview as a no-argument composable lambda value for callers.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable

internal val authenticatorKeyWithQrPreview: @Composable () -> Unit =
    { MfaAuthenticatorKeyWithQr_Preview() }
