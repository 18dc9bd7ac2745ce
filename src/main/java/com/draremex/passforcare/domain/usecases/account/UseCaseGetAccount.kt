/*
 * Reads the stored user account and narrows the repository's nullable success value into a
 * non-null EntityUserAccount. getAccount can be called directly, and run delegates to it so the
 * same logic is also reachable through the UseCaseSingle base.
 */
package com.draremex.passforcare.domain.usecases.account

import arrow.core.Either
import com.draremex.passforcare.domain.entities.EncryptedUserAccountAuthenticationFailure
import com.draremex.passforcare.domain.entities.EntityUserAccount
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.UserAccountRepository
import com.draremex.passforcare.domain.usecases.UseCaseSingle
import com.draremex.passforcare.domain.usecases.UseCaseSingleton

class UseCaseGetAccount(
    repositoryAnalytics: ProcessRepository,
    private val repositoryEncryptedUserAccount: UserAccountRepository,
    repositoryLogger: LoggerRepository

) : UseCaseSingle<UseCaseSingleton, EntityUserAccount, EncryptedUserAccountAuthenticationFailure>(repositoryLogger, repositoryAnalytics) {

    suspend fun getAccount(): Either<EncryptedUserAccountAuthenticationFailure, EntityUserAccount> {
        return when (val result = repositoryEncryptedUserAccount.getAccount()) {
            is Either.Right -> {
                val userAccount = result.value
                // A successful read that holds no account is reported as AccountMissingProblem, so
                // a Right from this method always carries a non-null account.
                if (userAccount != null) {
                    Either.Right(userAccount)
                } else {
                    Either.Left(EncryptedUserAccountAuthenticationFailure.AccountMissingProblem)
                }
            }
            is Either.Left -> result
        }
    }

    /**
     * The parameter is ignored; UseCaseSingleton only fills the base class's parameter slot.
     */
    override suspend fun run(params: UseCaseSingleton): Either<EncryptedUserAccountAuthenticationFailure, EntityUserAccount> {
        return getAccount()
    }

}
