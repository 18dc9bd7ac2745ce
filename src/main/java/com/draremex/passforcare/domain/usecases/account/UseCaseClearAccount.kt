/*
 * Clears the stored user account through the user-account repository. Only when that succeeds does
 * it write two log entries recording that the PIN and biometrics were removed for the given
 * username. It runs as a UseCaseSingle, so callers pass ClearAccountParams and get back the
 * repository's Either unchanged: the failure on Left, Unit on Right.
 */
package com.draremex.passforcare.domain.usecases.account

import arrow.core.Either
import com.draremex.passforcare.domain.entities.EncryptedUserAccountAuthenticationFailure
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.UserAccountRepository
import com.draremex.passforcare.domain.usecases.UseCaseSingle
import app.mapping.DateTimeUtils

class UseCaseClearAccount(
    override val analytics: ProcessRepository,
    private val repositoryEncryptedUserAccount: UserAccountRepository,
    override val logger: LoggerRepository

) : UseCaseSingle<UseCaseClearAccount.ClearAccountParams, Unit, EncryptedUserAccountAuthenticationFailure>(logger, analytics) {

    companion object

    data class ClearAccountParams(
        val username : String
    )

    /**
     * Both entries share one timestamp taken before either is written.
     */
    private suspend fun logInfo(username: String) {
        val logDate = DateTimeUtils.now()

        logger.logError("Biometrics and Pin", "Pin removed due to clear cache: Username = $username, Date/Time = $logDate")
        logger.logError("Biometrics and Pin", "Biometrics removed due to clear cache: Username = $username, Date/Time = $logDate")
    }


    override suspend fun run(params: ClearAccountParams): Either<EncryptedUserAccountAuthenticationFailure, Unit> {

         // The username is used only for logging and plays no part in which account is cleared. A
         // Left skips logging entirely.
         return when (val result = repositoryEncryptedUserAccount.clearAccount()) {
            is Either.Right -> {
                val username = params.username

                logInfo(username)

                result
            }
            is Either.Left -> result
        }

    }


}
