/*
 * Reads the group-by-location flag from local settings. It returns the flag as Success, or logs
 * any exception and returns it as Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.settings

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetGroupByLocationEnabledUseCase(
    private val localSettingsRepository: LocalSettingsRepositoryInterface,
    private val logger: Logger
) : EmptyParamUseCase<Boolean>() {
    override suspend fun run(): Result<Boolean, Exception> {
        return try {
            // Only exceptions thrown by this call are caught; the Boolean is passed through
            // unchanged.
            Result.Success(localSettingsRepository.getGroupedByLocationEnabled())
        } catch (e: Exception) {
            logger.d(
                GetGroupByLocationEnabledUseCase::class.java,
                e
            )
            // The Failure carries the caught exception itself.
            Result.Failure(e)
        }
    }
}
