/*
 * Turns PIN log-in off by resetting the stored PIN, then writing an error-level log line with the
 * username and the current time, then sending an analytics event. Each step runs only if the one
 * before returned Right, and the first Left is returned and stops the rest.
 */
package com.draremex.passforcare.domain.usecases.pinAuthentication

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.PinRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import app.mapping.DateTimeUtils

/**
 * Use Case which will
 *     - unset a new pin
 */
class PinAuthenticationResetUseCase(
    private val repositoryLogger: LoggerRepository,
    private val repositoryAnalytics: ProcessRepository,
    private val repositoryPinAuthentication: PinRepository,
) {
    data class PinAuthenticationResetParams(
        val username: String
    )

    suspend fun run(params: PinAuthenticationResetParams): Either<Any, Unit> {
        /**
         * log and analytics always return Right, so only resetPin can make run fail.
         */
        val logEither = when (val clearPinEither = repositoryPinAuthentication.resetPin()) {
            is Either.Right -> log(params)
            is Either.Left -> clearPinEither
        }
        return when (logEither) {
            is Either.Right -> analytics()
            is Either.Left -> logEither
        }
    }

    private suspend fun log(params: PinAuthenticationResetParams): Either<Any, Unit> {
        repositoryLogger.logError(
            "Biometrics and Pin",
            "Pin code disabled: Username = ${params.username}, Date/Time = ${DateTimeUtils.now()}"
        )
        return Either.Right(Unit)
    }

    private suspend fun analytics(): Either<Any, Unit> {
        // The event carries no parameters, so it does not name the user.
        repositoryAnalytics.logEvent("User successfully disabled PIN code", emptyList())
        return Either.Right(Unit)
    }
}
