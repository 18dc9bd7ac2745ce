/*
 * Verifies a new password with a token against the identity repository. Only if that verification
 * succeeds does it store the username and password locally. The caller gets a ChangePasswordResult
 * whose errorResponse is null on success and carries the verification error otherwise.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passsystem.clean.domain.model.syncv2.ChangePasswordResult
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.UseCase
import com.draremex.passsystem.shared.ErrorResponse

class ChangeTemporaryPasswordUseCase(
    private val authRepository: IdentityMethodRepository,
    private val localUserRepository: LocalUserRepositoryInterface
) : UseCase<ChangePasswordResult, ChangeTemporaryPasswordUseCase.Params>() {
    data class Params(val password: String, val token: String, val username: String?)

    override suspend fun run(params: Params): ChangePasswordResult {
        val verifyResult =
            authRepository.verifyIdentity(params.password, params.token)

        /**
         * On Left, a null error message becomes an empty string, and local credentials are left
         * unchanged.
         */
        if (verifyResult is Either.Left) {
            return ChangePasswordResult(
                errorResponse = ErrorResponse(message = verifyResult.value.message.orEmpty())
            )
        }
        /**
         * Username is written before password, and a null username is passed to the repository as
         * given.
         */
        localUserRepository.setUserName(params.username)
        localUserRepository.setPassword(params.password)
        return ChangePasswordResult(null)
    }
}
