/*
 * Fetches the user's display name from the local repository. It returns Success with the name, or
 * Failure with the caught exception.
 */
package com.draremex.passsystem.clean.domain.usecase.credentials

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetUserDisplayNameUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: Logger): EmptyParamUseCase<String>() {

    override suspend fun run(): Result<String, Exception> {
        return try {
            // A null name is turned into a NullPointerException so it takes the same catch path as
            // an error thrown by the repository.
            val displayName = localUserRepository.getUserDisplayName()
                ?: throw NullPointerException("displayName")

            Result.Success(displayName)
        } catch (e: Exception) {

            // Logged at debug level only. The exception is still returned to the caller inside
            // Failure.
            logger.d(GetUserDisplayNameUseCase::class.java, e)
            Result.Failure(e)
        }
    }
}
