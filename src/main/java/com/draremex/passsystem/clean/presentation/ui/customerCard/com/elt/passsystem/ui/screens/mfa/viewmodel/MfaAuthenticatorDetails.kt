/*
 * Pairs fetched authenticator QR code details with their decoded bitmap, which may be null.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.viewmodel

import android.graphics.Bitmap

import com.draremex.passforcare.domain.entities.RequestMfaAuthenticatorQrCode

data class MfaAuthenticatorDetails(
    val details: RequestMfaAuthenticatorQrCode,
    val qrCodeImage: Bitmap?
)
