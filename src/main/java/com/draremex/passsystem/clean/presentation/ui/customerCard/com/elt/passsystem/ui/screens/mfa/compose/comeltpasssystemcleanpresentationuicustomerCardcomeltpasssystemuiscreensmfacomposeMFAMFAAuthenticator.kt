/*
 * Wraps MfaAuthenticator_Preview in one top-level value of type c under the "MFA" group.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import com.airbnb.android.showkase.models.c

/**
 * The display name "MFA Authenticator" has a space, unlike the "MFAAuthenticator" segment of the
 * id.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmfacomposeMFAMFAAuthenticator: c = c(
    "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose_null_MFA_MFAAuthenticator_0_null",
    "MFA",
    "MFA Authenticator",
    { MfaAuthenticator_Preview() })
