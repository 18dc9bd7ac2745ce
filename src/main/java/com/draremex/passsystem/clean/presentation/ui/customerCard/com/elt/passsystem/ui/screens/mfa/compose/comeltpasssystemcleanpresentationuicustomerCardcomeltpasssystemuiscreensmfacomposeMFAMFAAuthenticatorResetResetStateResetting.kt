/*
 * Wraps MfaAuthenticatorResetResetting_Preview in one top-level value of type c under "MFA", for
 * the ResetState.Resetting case.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import com.airbnb.android.showkase.models.c

/**
 * This entry shares its group and name prefix with the None entry, and only the ResetState suffix
 * in the id and the name differs.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmfacomposeMFAMFAAuthenticatorResetResetStateResetting: c = c(
    "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose_null_MFA_MFAAuthenticatorReset,ResetState.Resetting_0_null",
    "MFA",
    "MFA Authenticator Reset, ResetState.Resetting",
    { MfaAuthenticatorResetResetting_Preview() })
