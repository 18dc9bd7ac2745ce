/*
 * Wraps MfaAuthenticatorKeyNoQR_Preview in one top-level value of type c under the "MFA" group.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import com.airbnb.android.showkase.models.c

/**
 * The id and display name share the "KeyNoQR" wording, which separates this entry from the WithQR
 * entry.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmfacomposeMFAMFAAuthenticatorKeyNoQR: c = c(
    "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose_null_MFA_MFAAuthenticatorKeyNoQR_0_null",
    "MFA",
    "MFA Authenticator Key No QR",
    { MfaAuthenticatorKeyNoQR_Preview() })
