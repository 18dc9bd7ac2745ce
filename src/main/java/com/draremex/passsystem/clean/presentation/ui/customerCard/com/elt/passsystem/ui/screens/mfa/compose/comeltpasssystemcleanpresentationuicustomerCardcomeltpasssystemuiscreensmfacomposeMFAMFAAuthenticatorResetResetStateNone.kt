/*
 * Wraps MfaAuthenticatorResetNone_Preview in one top-level value of type c under "MFA", for the
 * ResetState.None case.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import com.airbnb.android.showkase.models.c

/**
 * The id keeps the comma and the "ResetState.None" text from the display name exactly as written.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmfacomposeMFAMFAAuthenticatorResetResetStateNone: c = c(
    "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose_null_MFA_MFAAuthenticatorReset,ResetState.None_0_null",
    "MFA",
    "MFA Authenticator Reset, ResetState.None",
    { MfaAuthenticatorResetNone_Preview() })
