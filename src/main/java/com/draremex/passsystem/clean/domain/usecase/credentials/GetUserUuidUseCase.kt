/*
 * Returns the stored user UUID as Success. When the repository returns null, it returns Failure
 * with a NullPointerException naming userUuid.
 */
package com.draremex.passsystem.clean.domain.usecase.credentials

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class GetUserUuidUseCase(private val localUserRepository: LocalUserRepositoryInterface) : EmptyParamUseCase<String>() {

    /**
     * Exceptions from getUserUuid are not caught here.
     */
    override suspend fun run(): Result<String, Exception> = localUserRepository.getUserUuid()?.let { Result.Success(it) }
        ?: Result.Failure(NullPointerException("userUuid"))
}
