/*
 * Stores one user account as a single secret string under the fixed key "account" through
 * SecuredData. writeAccount joins username and password with a colon, and getAccount splits them
 * apart again. Each method maps any thrown error to PersistenceProblem, so callers only ever
 * receive Either values.
 */
package com.draremex.passforcare.data.repositories

import arrow.core.Either
import com.draremex.passforcare.data.datasources.SecuredData
import com.draremex.passforcare.domain.entities.EncryptedUserAccountAuthenticationFailure
import com.draremex.passforcare.domain.entities.EntityUserAccount
import com.draremex.passforcare.domain.repositories.UserAccountRepository

class RepositoryEncryptedUserAccount(
    private val dataSourceSecuredData: SecuredData
) : UserAccountRepository {
    override suspend fun writeAccount(
        account: EntityUserAccount
    ): Either<EncryptedUserAccountAuthenticationFailure, Unit> {
        return try {
            // The colon is the only separator, so getAccount recovers both fields correctly only
            // while the username contains no colon.
            val newPassword = "${account.username}:${account.password}"
            dataSourceSecuredData.putSecret(KEY_SECRET, newPassword)
            Either.Right(Unit)
        } catch (e: Throwable) {
            Either.Left(EncryptedUserAccountAuthenticationFailure.PersistenceProblem)
        }
    }

    override suspend fun clearAccount(): Either<EncryptedUserAccountAuthenticationFailure, Unit> {
        return try {
            dataSourceSecuredData.saveSecret(KEY_SECRET)
            Either.Right(Unit)
        } catch (e: Throwable) {
            Either.Left(EncryptedUserAccountAuthenticationFailure.PersistenceProblem)
        }
    }

    override suspend fun getAccount(): Either<EncryptedUserAccountAuthenticationFailure, EntityUserAccount?> {
        return try {
            // A missing secret gives Right(null), meaning no stored account rather than a failure.
            val user = dataSourceSecuredData.readSecret(KEY_SECRET)?.let {
                // Splits at the first colon, so "bob:pa:ss" becomes username "bob" and password
                // "pa:ss". With no colon, both fields get the whole string.
                val pair = it.substringBefore(":") to it.substringAfter(":")
                EntityUserAccount(username = pair.first, password = pair.second)
            }
            Either.Right(user)
        } catch (e: Throwable) {
            Either.Left(EncryptedUserAccountAuthenticationFailure.PersistenceProblem)
        }
    }

    private companion object {
        const val KEY_SECRET = "account"
    }
}
