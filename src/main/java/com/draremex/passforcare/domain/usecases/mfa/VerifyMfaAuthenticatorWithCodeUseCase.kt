/*
 * Sends the code value through the repository's requestIdentityCode and, if that succeeds, stores
 * the current user with mfaEnabled set to true. ResetAuthenticatorUseCase sets the same flag back
 * to false. The Boolean result tells the caller whether the flag was saved.
 */
package com.draremex.passforcare.domain.usecases.mfa

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.reportSyncError
import app.domain.mfa.CurrentUser
import app.domain.mfa.CurrentUserStore

class VerifyMfaAuthenticatorWithCodeUseCase constructor(
    private val logger: LoggerRepository,
    private val repositoryAuthentication: IdentityMethodRepository,
    private val currentUserDataSource: CurrentUserStore,
) {
    suspend fun verify(
        value: String,
        currentUser: CurrentUser,
    ): Boolean =
        when (
            val result =
                repositoryAuthentication.requestIdentityCode(
                    value,
                )
        ) {
            is Either.Right -> {
                // The repository value on success is not read; only the Right case matters here.
                currentUserDataSource.saveCurrentUser(
                    currentUser.copy(
                        mfaEnabled = true,
                    ),
                )
                true
            }

            is Either.Left -> {
                // On failure the user is not saved and the error goes to reportSyncError.
                val error = result.value
                reportSyncError(logger, error)
                false
            }
        }
}
