/*
 * Reads from the local user repository whether the current user is a manager, and returns that
 * flag wrapped in a Result.
 */
package com.draremex.passsystem.clean.domain.usecase.credentials

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetIsManagerUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: Logger) : EmptyParamUseCase<Boolean>() {

    /**
     * An exception thrown by the repository read is logged at debug level and returned as Failure
     * instead of propagating to the caller.
     */
    override suspend fun run(): Result<Boolean, Exception> = try {
        Result.Success(localUserRepository.getIsUserManager())
    } catch (e: Exception) {
        logger.d(GetIsManagerUseCase::class.java, e)
        Result.Failure(e)
    }

}
