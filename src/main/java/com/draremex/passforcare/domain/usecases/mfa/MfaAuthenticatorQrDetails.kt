/*
 * Holds either the QR code details or the sync failure; the use case fills only one of them.
 */
package com.draremex.passforcare.domain.usecases.mfa

import com.draremex.passforcare.domain.entities.RequestMfaAuthenticatorQrCode
import com.draremex.passforcare.domain.repositories.SyncResult2

data class MfaAuthenticatorQrDetails(
    val details: RequestMfaAuthenticatorQrCode? = null,
    val error: SyncResult2? = null,
)
