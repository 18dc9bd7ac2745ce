package com.draremex.passforcare.domain.usecases.mfa

import arrow.core.Either
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.reportSyncError
import app.domain.mfa.CurrentUser
import app.domain.mfa.CurrentUserStore
import org.joda.time.DateTime

class RequestIdentityConfirmationUseCase constructor(
    private val logger: LoggerRepository,
    private val repositoryAuthentication: IdentityMethodRepository,
    private val currentUserDataSource: CurrentUserStore,
) {
    suspend fun request(
        method: IdentityMethod,
        value: String,
        currentUser: CurrentUser,
    ): DateTime? =
        when (
            val result =
                repositoryAuthentication.getIdentityMethodExpiry(
                    method,
                    value,
                )
        ) {
            is Either.Right -> {
                // The date is held here so the user is saved before it is returned.
                val nextDate = result.value
                // Only Email and Mobile change the stored user; any other method still returns the
                // date without saving.
                if (method == IdentityMethod.Email) {
                    // The new email replaces the old one and is marked unverified until
                    // VerifyIdentityWithCodeUseCase sets emailVerified back to true.
                    currentUserDataSource.saveCurrentUser(
                        currentUser.copy(
                            email = value,
                            emailVerified = false,
                        ),
                    )
                } else if (method == IdentityMethod.Mobile) {
                    currentUserDataSource.saveCurrentUser(
                        currentUser.copy(
                            mobile = value,
                            mobileVerified = false,
                        ),
                    )
                }
                nextDate
            }

            is Either.Left -> {
                val error = result.value
                reportSyncError(logger, error)
                null
            }
        }
}
