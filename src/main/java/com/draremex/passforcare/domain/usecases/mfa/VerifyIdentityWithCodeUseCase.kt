/*
 * Confirms an email or mobile identity method with the given value through the repository. On
 * success it marks that method verified in the stored current user. It pairs with
 * RequestIdentityConfirmationUseCase, which saves the new value with its verified flag false. It
 * returns true on success and false after handing the error to reportSyncError.
 */
package com.draremex.passforcare.domain.usecases.mfa

import arrow.core.Either
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.reportSyncError
import app.domain.mfa.CurrentUser
import app.domain.mfa.CurrentUserStore

class VerifyIdentityWithCodeUseCase constructor(
    private val logger: LoggerRepository,
    private val repositoryAuthentication: IdentityMethodRepository,
    private val currentUserDataSource: CurrentUserStore,
) {
    suspend fun verify(
        method: IdentityMethod,
        value: String,
        currentUser: CurrentUser,
    ): Boolean =
        when (
            val result =
                repositoryAuthentication.confirmIdentityMethod(
                    method,
                    value,
                )
        ) {
            is Either.Right -> {
                // Methods other than Email and Mobile skip the save but still return true.
                if (method == IdentityMethod.Email) {
                    // Only emailVerified is set; the email itself is taken as already present in
                    // currentUser.
                    currentUserDataSource.saveCurrentUser(
                        currentUser.copy(
                            emailVerified = true,
                        ),
                    )
                } else if (method == IdentityMethod.Mobile) {
                    currentUserDataSource.saveCurrentUser(
                        currentUser.copy(
                            mobileVerified = true,
                        ),
                    )
                }
                true
            }

            is Either.Left -> {
                val error = result.value
                reportSyncError(logger, error)
                false
            }
        }
}
