/*
 * Keeps one username and PIN pair in SecuredData under a single key, stored as "username:pin".
 * Every method catches any Throwable and maps it to PersistenceProblem, so callers only ever see
 * Either results.
 */
package com.draremex.passforcare.data.repositories

import arrow.core.Either
import com.draremex.passforcare.data.datasources.SecuredData
import com.draremex.passforcare.domain.entities.PinAuthenticationFailure
import com.draremex.passforcare.domain.repositories.PinRepository
import com.draremex.passforcare.domain.repositories.PinRepository.Pin

class RepositoryPinAuthentication(private val dataSourceSecuredData: SecuredData) :
    PinRepository {

    companion object{
        private const val USER_PIN_KEY = "userPin"
    }

    override suspend fun writePin(username: String, pin: String): Either<PinAuthenticationFailure, Unit> {
        return try {
            // Writing again overwrites the pair, because the key never changes.
            dataSourceSecuredData.putSecret(USER_PIN_KEY, "$username:$pin")
            Either.Right(Unit)
        } catch (e: Throwable) {
            Either.Left(PinAuthenticationFailure.PersistenceProblem)
        }
    }

    override suspend fun getPin(): Either<PinAuthenticationFailure, Pin?> = try {
        // The split happens at the first colon, so "u1:12:34" gives username "u1" and pin "12:34".
        // A missing secret gives Right(null).
        Either.Right(dataSourceSecuredData.readSecret(USER_PIN_KEY)?.let { pinDetails ->
            Pin(pinDetails.substringBefore(":"), pinDetails.substringAfter(":"))
        })
    } catch (e: Throwable) {
        Either.Left(PinAuthenticationFailure.PersistenceProblem)
    }

    override suspend fun resetPin(): Either<PinAuthenticationFailure, Unit> = try {
        dataSourceSecuredData.saveSecret(USER_PIN_KEY)
        Either.Right(Unit)
    } catch (e: Throwable) {
        Either.Left(PinAuthenticationFailure.PersistenceProblem)
    }
}
