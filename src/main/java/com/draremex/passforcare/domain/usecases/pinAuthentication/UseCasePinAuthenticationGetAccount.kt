/*
 * Gets the stored PIN-authentication account from the repository and turns a successful but empty
 * result into AccountError.NoAccount. This way callers get either an error or a non-null Account.
 * run is the entry point and passes straight to runAccount.
 */
package com.draremex.passforcare.domain.usecases.pinAuthentication

import arrow.core.Either
import com.draremex.passforcare.domain.usecases.UseCase2
import com.draremex.passforcare.domain.usecases.UseCaseParams
import t1.Account
import t1.AccountError
import u1.RepositoryAnalytics
import u1.RepositoryLogger2
import u1.RepositoryPinAuthentication

class UseCasePinAuthenticationGetAccount(
    repositoryLogger: RepositoryLogger2,
    repositoryAnalytics: RepositoryAnalytics,
    private val repositoryPinAuthentication: RepositoryPinAuthentication
) : UseCase2(repositoryLogger, repositoryAnalytics) {

    private suspend fun runAccount(params: UseCaseParams): Either<AccountError, Account>
    {
        return repositoryPinAuthentication.getAccount().flatMap {
            // A repository Left passes through flatMap unchanged; only Right(null) becomes
            // NoAccount.
            if(it == null) Either.Left(AccountError.NoAccount) else Either.Right(it)
        }
    }

    override suspend fun run(params: UseCaseParams): Either<AccountError, Account> {
        return runAccount(params)
    }
}
