/*
 * Returns the stored user name as Success. When the local repository has none, it returns Failure
 * with a NullPointerException.
 */
package com.draremex.passsystem.clean.domain.usecase.credentials

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class GetUserNameUseCase(private val localUserRepository: LocalUserRepositoryInterface) : EmptyParamUseCase<String>() {

    /**
     * There is no try/catch, so an exception thrown by getUserName propagates instead of becoming
     * a Failure.
     */
    override suspend fun run(): Result<String, Exception> =
        localUserRepository.getUserName()?.let { Result.Success(it) }
            ?: Result.Failure(NullPointerException("userName"))
}
