/*
 * Loads the care-worker filter setup from the repository and wraps it as Success, or as Failure
 * after logging the exception at debug level.
 */
package com.draremex.passsystem.clean.domain.usecase.careworkersv2

import com.draremex.passforcare.domain.repositories.CareWorkersFilterSetup
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.shared.application.Logger

class GetCareworkerListFilterUseCase(
    private val careWorkersRepository: CareworkerRepository,
    private val logger: Logger
) : EmptyParamUseCase<CareWorkersFilterSetup>() {
    override suspend fun run(): Result<CareWorkersFilterSetup, Exception> {
        return try {
            // Whatever getFilter returns is passed through unchanged, with no null check here.
            val careWorkersFilter = careWorkersRepository.getFilter()
            Result.Success(careWorkersFilter)
        } catch (ex: Exception) {
            logger.d(this::class.java, ex)
            Result.Failure(ex)
        }
    }
}
