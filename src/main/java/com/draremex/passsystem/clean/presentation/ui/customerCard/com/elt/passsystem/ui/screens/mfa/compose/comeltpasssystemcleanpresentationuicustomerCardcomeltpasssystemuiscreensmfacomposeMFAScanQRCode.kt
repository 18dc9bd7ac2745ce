/*
 * Wraps ScanQRCode_Preview in one top-level value of type c under the "MFA" group.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import com.airbnb.android.showkase.models.c

/**
 * The display name "Scan QR Code" matches the id segment "ScanQRCode" that follows the group.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmfacomposeMFAScanQRCode: c = c(
    "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose_null_MFA_ScanQRCode_0_null",
    "MFA",
    "Scan QR Code",
    { ScanQRCode_Preview() })
