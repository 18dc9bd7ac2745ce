/*
 * Calls the repository's getIdentityMethods and, on success, saves a copy of the passed user with
 * mfaEnabled set to false, then returns true. The value from that call is not read; only whether
 * it is Right or Left matters.
 */
package com.draremex.passforcare.domain.usecases.mfa

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.reportSyncError
import app.domain.mfa.CurrentUser
import app.domain.mfa.CurrentUserStore

class ResetAuthenticatorUseCase constructor(
    private val logger: LoggerRepository,
    private val repositoryAuthentication: IdentityMethodRepository,
    private val currentUserDataSource: CurrentUserStore,
) {
    suspend fun reset(currentUser: CurrentUser): Boolean =
        when (
            val result =
                repositoryAuthentication.getIdentityMethods()
        ) {
            is Either.Right -> {
                // Only mfaEnabled changes; every other field is taken from the caller's
                // currentUser.
                currentUserDataSource.saveCurrentUser(
                    currentUser.copy(
                        mfaEnabled = false,
                    ),
                )
                true
            }

            is Either.Left -> {
                // On failure the stored user is left as it was and the error goes to
                // reportSyncError.
                val error = result.value
                reportSyncError(logger, error)
                false
            }
        }
}
