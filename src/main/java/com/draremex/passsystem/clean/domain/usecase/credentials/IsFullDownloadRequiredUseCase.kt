/*
 * Asks the local user repository whether a full download is needed and wraps the answer in a
 * Success.
 */
package com.draremex.passsystem.clean.domain.usecase.credentials

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

/**
 * Reports whether a full download is required; on error a full download is assumed.
 */
class IsFullDownloadRequiredUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: Logger
) : EmptyParamUseCase<Boolean>() {
    override suspend fun run(): Result<Boolean, Exception> {
        return try {
            val result = localUserRepository.isFullDownloadRequired()
            Result.Success(result)
        } catch (e: Exception) {
            logger.d(this::class.java, e)
            // Neither branch returns a Failure, so callers never see a repository error; they get
            // only true and a logged exception.
            Result.Success(true)
        }
    }
}
