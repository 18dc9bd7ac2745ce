/*
 * Wraps a view model so that a suspending invoke call asks it to fetch the QR code.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorViewModel

private class AuthenticatorKeyLambda(private val viewModel: MfaAuthenticatorViewModel) {

    suspend fun invoke() {
        viewModel.fetchQrCode()
    }
}
