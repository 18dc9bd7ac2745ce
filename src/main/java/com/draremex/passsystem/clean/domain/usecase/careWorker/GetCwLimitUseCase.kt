/*
 * Reads the care worker limit from local settings and wraps it in a Result; a null limit comes
 * back as Success, while any exception is logged at error level and returned as Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.careWorker

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetCwLimitUseCase(
    private val localSettingsRepository: LocalSettingsRepositoryInterface, private val logger: Logger
) : EmptyParamUseCase<Int?>() {
    override suspend fun run(): Result<Int?, Exception> {
        return try {
            Result.Success(localSettingsRepository.getCwLimit())
        } catch (e: Exception) {
            logger.e(GetCwLimitUseCase::class.java, e)
            Result.Failure(e)
        }
    }
}
