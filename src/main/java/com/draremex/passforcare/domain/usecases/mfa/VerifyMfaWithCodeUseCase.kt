/*
 * Passes the code value to the repository's removeIdentityMethod and reports the outcome as a
 * Boolean. Unlike the other verify use cases here, it saves no user state.
 */
package com.draremex.passforcare.domain.usecases.mfa

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.reportSyncError

class VerifyMfaWithCodeUseCase constructor(
    private val logger: LoggerRepository,
    private val repositoryAuthentication: IdentityMethodRepository,
) {
    suspend fun verify(value: String): Boolean =
        when (
            val result =
                repositoryAuthentication.removeIdentityMethod(
                    value,
                )
        ) {
            is Either.Right -> {
                true
            }

            is Either.Left -> {
                // Errors go to reportSyncError with the logger before false is returned.
                val error = result.value
                reportSyncError(logger, error)
                false
            }
        }
}
