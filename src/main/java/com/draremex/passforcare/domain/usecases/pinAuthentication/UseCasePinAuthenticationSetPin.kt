/*
 * Stores a PIN for a username through the PIN repository, and only when that write succeeds,
 * records a log entry and an analytics event. run chains the three steps with flatMap, so a Left
 * from writePin stops the chain and is returned unchanged. log and analytics always return Right,
 * so the final result is the outcome of the write.
 */
package com.draremex.passforcare.domain.usecases.pinAuthentication

import app.mapping.DateTimeUtils
import arrow.core.Either
import arrow.core.flatMap
import com.draremex.passforcare.domain.entities.PinAuthenticationFailure
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.PinRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.usecases.UseCaseSingle

class UseCasePinAuthenticationSetPin(
    val repositoryLogger: LoggerRepository,
    val repositoryAnalytics: ProcessRepository,
    private val repositoryPinAuthentication: PinRepository
) : UseCaseSingle<UseCasePinAuthenticationSetPin.PinAuthenticationSetPinParams, Unit, PinAuthenticationFailure>(
    repositoryLogger,
    repositoryAnalytics
) {
    data class PinAuthenticationSetPinParams(val username: String, val pin: String)

    override suspend fun run(params: PinAuthenticationSetPinParams) =
        repositoryPinAuthentication.writePin(
            username = params.username,
            pin = params.pin,
        ).flatMap {
            /**
             * Runs only after writePin returned Right; the value that Right carried is ignored.
             */
            log(params)
        }.flatMap {
            analytics()
        }

    private suspend fun log(params: PinAuthenticationSetPinParams): Either<PinAuthenticationFailure, Unit> {
        // The timestamp is taken here, after the write has finished, and is used only inside the
        // message text.
        val timestamp = DateTimeUtils.now()
        repositoryLogger.logError(
            "Biometrics and Pin",
            "Pin code enabled: Username = ${params.username}, Date/Time = $timestamp"
        )
        return Either.Right(Unit)
    }

    /**
     * Sends the event with no properties and cannot fail; it is public, so it can also be called
     * outside run.
     */
    suspend fun analytics(): Either<PinAuthenticationFailure, Unit> {
        repositoryAnalytics.logEvent("User successfully enabled PIN code", emptyList())
        return Either.Right(Unit)
    }
}
