/*
 * Wraps MfaAuthenticatorKeyWithQR_Preview in one top-level value of type c under the "MFA" group.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import com.airbnb.android.showkase.models.c

/**
 * Only the "WithQR" segment of the id tells this entry apart from the NoQR one.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmfacomposeMFAMFAAuthenticatorKeyWithQR: c = c(
    "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose_null_MFA_MFAAuthenticatorKeyWithQR_0_null",
    "MFA",
    "MFA Authenticator Key With QR",
    { MfaAuthenticatorKeyWithQR_Preview() })
