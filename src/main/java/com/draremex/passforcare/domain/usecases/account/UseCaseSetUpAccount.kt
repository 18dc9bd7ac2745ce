/*
 * Stores a username and password as the user account by wrapping them in an EntityUserAccount and
 * passing it to the repository's writeAccount. The repository's Either is returned as is, so a
 * write failure reaches the caller unchanged through the UseCaseSingle base.
 */
package com.draremex.passforcare.domain.usecases.account

import arrow.core.Either
import com.draremex.passforcare.domain.entities.EncryptedUserAccountAuthenticationFailure
import com.draremex.passforcare.domain.entities.EntityUserAccount
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.UserAccountRepository
import com.draremex.passforcare.domain.usecases.UseCaseSingle

class UseCaseSetUpAccount(
    repositoryAnalytics: ProcessRepository,
    private val repositoryEncryptedUserAccount: UserAccountRepository,
    repositoryLogger: LoggerRepository

) : UseCaseSingle<UseCaseSetUpAccount.SetUpAccountParams, Unit, EncryptedUserAccountAuthenticationFailure>(repositoryLogger, repositoryAnalytics) {

    data class SetUpAccountParams(val username: String, val password: String)

    /**
     * Nothing is checked here, so empty or duplicate values are written exactly as given.
     */
    override suspend fun run(params: SetUpAccountParams): Either<EncryptedUserAccountAuthenticationFailure, Unit> {
        val userAccount = EntityUserAccount(
            username = params.username,
            password = params.password
        )

        return repositoryEncryptedUserAccount.writeAccount(userAccount)
    }

}
