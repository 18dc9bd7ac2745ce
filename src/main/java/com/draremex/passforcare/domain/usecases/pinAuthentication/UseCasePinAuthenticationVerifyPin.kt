/*
 * Checks an entered username and PIN against the one stored PIN record, clears that record after a
 * failed check at retry counter 2, and reports the outcome as an analytics event. run maps the
 * repository read to a Boolean and then passes it through disablePin and logs with flatMap, so a
 * Left from getPin skips both steps. A wrong PIN still gives Right(false), not a Left, so callers
 * must check the Boolean.
 */
package com.draremex.passforcare.domain.usecases.pinAuthentication

import arrow.core.Either
import arrow.core.flatMap
import com.draremex.passforcare.domain.entities.PinAuthenticationFailure
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.PinRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.usecases.UseCaseSingle

class UseCasePinAuthenticationVerifyPin(
    repositoryLogger: LoggerRepository,
    val repositoryAnalytics: ProcessRepository,
    private val repositoryPinAuthentication: PinRepository
) : UseCaseSingle<UseCasePinAuthenticationVerifyPin.PinAuthenticationVerifyPinParams, Boolean, PinAuthenticationFailure>(
    repositoryLogger,
    repositoryAnalytics
) {
    data class PinAuthenticationVerifyPinParams(
        val username: String,
        val pin: String,
        val retryCounter: Int,
        val log: Boolean,
    )

    override suspend fun run(params: PinAuthenticationVerifyPinParams): Either<PinAuthenticationFailure, Boolean> {
        /**
         * A null record, meaning no PIN is stored, counts as false. Both fields must match
         * exactly; for example, the right PIN sent with another username gives false.
         */
        val boolean = repositoryPinAuthentication.getPin().map { it ->
            it?.let { (params.username == it.username && params.pin == it.pin) } ?: false
        }
        return boolean.flatMap { disablePin(it, params) }
            .flatMap { logs(it) }
    }

    private suspend fun disablePin(
        result: Boolean,
        params: PinAuthenticationVerifyPinParams
    ): Either<PinAuthenticationFailure, Boolean> {
        // A failed attempt at retry counter 2 clears the stored PIN
        if (!result) {
            // Only exactly 2 triggers the reset. The counter comes from the caller and is not
            // changed here, so values such as 1 or 3 leave the PIN in place.
            if (params.retryCounter == 2) {
                repositoryPinAuthentication.resetPin()
            }
        }
        return Either.Right(result)
    }

    private suspend fun logs(result: Boolean): Either<PinAuthenticationFailure, Boolean> {
        val message =
            if (result) "User successfully logged in using PIN code" else "User failed to enter correct PIN code"
        val eventProperties = listOf(
            Pair("result", message),
        )
        // The outcome is sent as one "result" property that holds the message text. The Boolean is
        // then passed through unchanged.
        repositoryAnalytics.logEvent("PIN_login", eventProperties)
        return Either.Right(result)
    }
}
