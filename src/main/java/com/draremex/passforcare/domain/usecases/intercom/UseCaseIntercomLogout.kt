/*
 * Logs the user out of Intercom and records the outcome as an analytics event. run ignores its
 * empty params and delegates to logout, which can also be called directly. Either way the
 * repository's Either is returned unchanged, and the logger is only handed to the base class.
 */
package com.draremex.passforcare.domain.usecases.intercom

import arrow.core.Either
import com.draremex.passforcare.domain.entities.IntercomFailure
import com.draremex.passforcare.domain.repositories.IntercomRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.usecases.UseCaseSingle
import com.draremex.passforcare.domain.usecases.UseCaseSingleton

class UseCaseIntercomLogout(
    repositoryLogger: LoggerRepository,
    private val repositoryAnalytics: ProcessRepository,
    private val repositoryIntercom: IntercomRepository,
) : UseCaseSingle<UseCaseSingleton, Unit, IntercomFailure>(repositoryLogger, repositoryAnalytics) {
    companion object {
        private const val INTERCOM_LOGOUT_SUCCESS_KEY = "intercom_logout_success"
        private const val INTERCOM_LOGOUT_FAILURE_KEY = "intercom_logout_failure"
    }

    suspend fun logout(): Either<IntercomFailure, Unit> =
        when (val result = repositoryIntercom.logout()) {
            is Either.Right -> {
                // Success sends only the bare key to analytics.
                repositoryAnalytics.logEvent(INTERCOM_LOGOUT_SUCCESS_KEY, emptyList())
                result
            }

            is Either.Left -> {
                // Failures are reported only to analytics, with the failure value appended to the
                // key; nothing is written to the error log here.
                repositoryAnalytics.logEvent(
                    "$INTERCOM_LOGOUT_FAILURE_KEY: ${result.value}",
                    emptyList()
                )
                result
            }
        }

    override suspend fun run(params: UseCaseSingleton): Either<IntercomFailure, Unit> = logout()
}
