/*
 * Reads the visits-displayed setting from the local settings repository and returns it as a
 * Result, logging any exception and wrapping it as a Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.office

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetVisitsDisplayedUserCase(
    private val localSettingsRepository: LocalSettingsRepositoryInterface,
    private val logger: Logger
) : EmptyParamUseCase<Any>() {
    public override suspend fun run(): Result<Any, Exception> {
        return try {
            // The value is typed Any, so callers must cast it to the type they expect.
            Result.Success(localSettingsRepository.getVisitsDisplayed())
        } catch (e: Exception) {
            logger.d(GetVisitsDisplayedUserCase::class.java, e)
            Result.Failure(e)
        }
    }
}
