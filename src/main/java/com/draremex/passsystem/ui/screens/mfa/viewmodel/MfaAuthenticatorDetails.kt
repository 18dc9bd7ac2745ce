/*
 * Holds the details of an authenticator QR code request together with an optional bitmap image.
 */
package com.draremex.passsystem.ui.screens.mfa.viewmodel

import android.graphics.Bitmap
import com.draremex.passforcare.domain.entities.RequestMfaAuthenticatorQrCode

data class MfaAuthenticatorDetails (
    val details: RequestMfaAuthenticatorQrCode,
    val qrCodeImage: Bitmap?
)
