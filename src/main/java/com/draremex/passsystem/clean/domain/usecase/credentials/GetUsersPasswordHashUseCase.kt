/*
 * Reads the stored password hash and wraps it in a Result. A null hash is turned into a
 * NullPointerException, so it follows the same path as any repository exception: it is logged at
 * debug level and returned as Failure, not thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.credentials

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetUsersPasswordHashUseCase(
        private val localUserRepository: LocalUserRepositoryInterface,
        private val logger: Logger
) : EmptyParamUseCase<String>() {

    override suspend fun run(): Result<String, Exception> {
        try {
            val passwordHash = localUserRepository.getPasswordHash() ?: throw NullPointerException("passwordHash")
            return Result.Success(passwordHash)
        } catch (e: Exception) {
            logger.d(javaClass, e)
            return Result.Failure(e)
        }
    }
}
