/*
 * Server-side MFA identity method operations: verifying, requesting and confirming codes,
 * enrolling, listing, removing, reading expiry and renewal dates, fetching an authenticator QR
 * code, and logging out. Every member except logout returns Either with SyncResult2 as the failure
 * side.
 */
package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.PreAuthenticationResult
import com.draremex.passforcare.domain.entities.RequestMfaAuthenticatorQrCode
import com.draremex.passforcare.domain.mfa.IdentityMethod
import org.joda.time.DateTime

interface IdentityMethodRepository {
    suspend fun verifyIdentity(password: String, token: String): Either<SyncResult2, Unit>
    suspend fun requestIdentityCode(code: String): Either<SyncResult2, Unit>
    /**
     * The only member that yields a PreAuthenticationResult, obtained from an access code plus a
     * device token.
     */
    suspend fun enrollIdentityMethod(accessCode: String, deviceToken: String): Either<SyncResult2, PreAuthenticationResult>
    suspend fun getIdentityMethods(): Either<SyncResult2, Unit>
    suspend fun logout()
    suspend fun removeIdentityMethod(code: String): Either<SyncResult2, Unit>
    suspend fun confirmIdentityMethod(identityMethod: IdentityMethod, code: String): Either<SyncResult2, Unit>
    suspend fun getIdentityMethodExpiry(identityMethod: IdentityMethod, identityValue: String): Either<SyncResult2, DateTime>
    suspend fun getIdentityMethodRenewal(identityMethod: IdentityMethod, identityValue: String): Either<SyncResult2, DateTime>
    suspend fun getMfaAuthenticatorQrCode(): Either<SyncResult2, RequestMfaAuthenticatorQrCode>
}
