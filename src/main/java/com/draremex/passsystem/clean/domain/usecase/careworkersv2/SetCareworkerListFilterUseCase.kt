package com.draremex.passsystem.clean.domain.usecase.careworkersv2

import com.draremex.passforcare.domain.repositories.CareWorkersFilterSetup
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.shared.application.Logger

/**
 * Implementation of [UseCase] for setting the care workers list filter.
 *
 * This was created for the v2 version of care workers.
 */
class SetCareworkerListFilterUseCase(
    private val careWorkersRepository: CareworkerRepository,
    private val logger: Logger
) : UseCase<Unit, CareWorkersFilterSetup>() {

    override suspend fun run(filter: CareWorkersFilterSetup): Result<Unit, Exception> =
        try {
            careWorkersRepository.setFilter(filter)
            Result.Success(Unit)
        } catch (e: Exception) {
            logger.d(SetCareworkerListFilterUseCase::class.java, e)
            Result.Failure(e)
        }

}
