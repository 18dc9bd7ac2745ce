/*
 * Fetches the authenticator QR code details from the repository and wraps the outcome in
 * MfaAuthenticatorQrDetails, with details on success and error on failure.
 */
package com.draremex.passforcare.domain.usecases.mfa

import arrow.core.Either
import com.draremex.passforcare.domain.entities.RequestMfaAuthenticatorQrCode
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.SyncResult2

class RequestMfaAuthenticatorQrCodeUseCase constructor(
    private val repositoryAuthentication: IdentityMethodRepository,
) {
    suspend fun get(): MfaAuthenticatorQrDetails =
        when (val result = repositoryAuthentication.getMfaAuthenticatorQrCode()) {
            is Either.Right -> {
                MfaAuthenticatorQrDetails(details = result.value)
            }

            is Either.Left -> {
                // A NoChangeFailure is handled like success: its data is cast to
                // RequestMfaAuthenticatorQrCode and returned as details, with error left null.
                when (val error = result.value) {
                    is SyncResult2.NoChangeFailure -> MfaAuthenticatorQrDetails(details = error.data as RequestMfaAuthenticatorQrCode)
                    else -> MfaAuthenticatorQrDetails(error = error)
                }
            }
        }
}
