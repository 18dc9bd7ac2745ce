/*
 * Decides whether PIN log-in is on for a username by loading the stored PIN, then the stored
 * account, and checking that both belong to that user. run chains the two repository reads through
 * getAccount into one PinData. An account failure becomes PersistenceProblem, while a PIN failure
 * passes through unchanged.
 */
package com.draremex.passforcare.domain.usecases.pinAuthentication

import arrow.core.Either
import com.draremex.passforcare.domain.entities.EncryptedUserAccountAuthenticationFailure
import com.draremex.passforcare.domain.entities.EntityUserAccount
import com.draremex.passforcare.domain.entities.PinAuthenticationFailure
import com.draremex.passforcare.domain.repositories.PinRepository
import com.draremex.passforcare.domain.repositories.UserAccountRepository

/**
 * Use Case which will
 *     - decide if pin code authentication is enabled
 */

class PinAuthenticationIsEnabledUseCase(
    private val repositoryPinAuthentication: PinRepository,
    private val repositoryEncryptedUserAccount: UserAccountRepository,
) {
    data class PinAuthenticationIsEnabledParams(
        val username: String
    )

    data class PinData(
        val pin: PinRepository.Pin? = null,
        val account: EntityUserAccount? = null,
    )

    suspend fun run(params: PinAuthenticationIsEnabledParams): Either<PinAuthenticationFailure, Boolean> {
        /**
         * The account is read only after the PIN loaded; a PIN load failure is returned as it is.
         */
        val pinDetails: Either<PinAuthenticationFailure, PinData> =
            when (val loadPinEither = repositoryPinAuthentication.getPin()) {
                is Either.Right -> when (val getAccountEither = this.getAccount(loadPinEither.value)) {
                    is Either.Right -> Either.Right(getAccountEither.value)
                    // any account loading problem is reported as a persistence problem
                    is Either.Left -> Either.Left(PinAuthenticationFailure.PersistenceProblem)
                }
                is Either.Left -> loadPinEither
            }

        return when (pinDetails) {
            is Either.Right -> {
                val pinData = pinDetails.value
                // Both values must be present and both usernames must equal the given one. For
                // example, a PIN saved for user a with the account of user b gives false for
                // either name, and a missing PIN gives false rather than an error.
                if (pinData.pin != null && pinData.account != null) Either.Right(
                    pinData.pin.username == params.username && pinData.account.username == params.username
                )
                else Either.Right(false)
            }
            is Either.Left -> pinDetails
        }

    }

    /**
     * Pairs the already loaded PIN with the account, so run gets both in one value.
     */
    private suspend fun getAccount(pin: PinRepository.Pin?): Either<EncryptedUserAccountAuthenticationFailure, PinData> {
        return when (val getAccountEither = repositoryEncryptedUserAccount.getAccount()) {
            is Either.Right -> Either.Right(PinData(pin, getAccountEither.value))
            is Either.Left -> getAccountEither
        }
    }
}
