package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.RequestMfaAuthenticatorQrCode
import com.draremex.passforcare.domain.mfa.IdentityMethod
import org.joda.time.DateTime

interface IdentityMethodRepository {
    /**
     * Unlike the other methods here, enrollment returns no Either, so no RepositoryError value
     * reaches the caller.
     */
    suspend fun enrollIdentityMethod(identifier: String, method: String)
    suspend fun confirmIdentityMethod(method: IdentityMethod, code: String): Either<RepositoryError, Unit>
    suspend fun getIdentityMethods(): Either<RepositoryError, Unit>
    suspend fun requestIdentityCode(identifier: String): Either<RepositoryError, Unit>
    suspend fun verifyIdentity(identifier: String, code: String): Either<RepositoryError, Unit>
    suspend fun removeIdentityMethod(identifier: String): Either<RepositoryError, Unit>
    /**
     * Renewal and expiry take the same arguments and both yield a Joda DateTime on success.
     */
    suspend fun getIdentityMethodRenewal(method: IdentityMethod, code: String): Either<RepositoryError, DateTime>
    suspend fun getIdentityMethodExpiry(method: IdentityMethod, code: String): Either<RepositoryError, DateTime>
    suspend fun getMfaAuthenticatorQrCode(): Either<RepositoryError, RequestMfaAuthenticatorQrCode>
}
