/*
 * Reads the current user's photo key from the local user repository and wraps it in a Result.
 */
package com.draremex.passsystem.clean.domain.usecase.careworkersv2

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetCurrentUserPhotoKeyUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: Logger
) : EmptyParamUseCase<String?>() {

    override suspend fun run(): Result<String?, Exception> =
        try {
            // A null key still counts as a Success. Only a thrown exception is logged and returned
            // as a Failure.
            Result.Success(localUserRepository.getUserPhotoKey())
        } catch (e: Exception) {
            logger.d(GetCurrentUserPhotoKeyUseCase::class.java, e)
            Result.Failure(e)
        }
}
