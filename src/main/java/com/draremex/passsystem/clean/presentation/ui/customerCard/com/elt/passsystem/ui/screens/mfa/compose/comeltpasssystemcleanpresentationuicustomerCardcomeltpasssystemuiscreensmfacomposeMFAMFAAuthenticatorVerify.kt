/*
 * Turns each value from MfaAuthenticatorPreviewProvider into a c entry that renders
 * MfaAuthenticatorVerify_Preview with that value, and an empty provider yields an empty list.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable

import com.airbnb.android.showkase.models.c
import com.draremex.passsystem.ui.screens.mfa.compose.MfaAuthenticatorPreviewProvider

// One component per value supplied by the preview parameter provider, keyed by its index.
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmfacomposeMFAMFAAuthenticatorVerify: List<c> = MfaAuthenticatorPreviewProvider().values.iterator().asSequence().mapIndexed(){
        // Appending the index keeps the ids distinct, so the third provider value gets an id
        // ending in "_0_null_2".
        index: Int, previewParam ->
    c(
            "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose_null_MFA_MFAAuthenticatorVerify_0_null_${index}",
            "MFA",
            "MFA Authenticator Verify",
            @Composable {
                // Each lambda captures its own previewParam rather than a shared one.
                MfaAuthenticatorVerify_Preview(previewParam)
            })

}.toList()
