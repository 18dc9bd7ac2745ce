/*
 * Asks the repository for a renewal DateTime for the given identity method and value, and returns
 * it unchanged. Unlike RequestIdentityConfirmationUseCase, it never touches the stored current
 * user.
 */
package com.draremex.passforcare.domain.usecases.mfa

import arrow.core.Either
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.reportSyncError
import org.joda.time.DateTime

class RequestMfaConfirmationUseCase constructor(
    private val logger: LoggerRepository,
    private val repositoryAuthentication: IdentityMethodRepository,
) {
    suspend fun request(
        method: IdentityMethod,
        value: String,
    ): DateTime? =
        when (
            val result =
                repositoryAuthentication.getIdentityMethodRenewal(
                    method,
                    value,
                )
        ) {
            is Either.Right -> {
                result.value
            }

            is Either.Left -> {
                // Failures are passed to reportSyncError with the logger, and callers get only
                // null, so a null result means the request failed.
                val error = result.value
                reportSyncError(logger, error)
                null
            }
        }
}
