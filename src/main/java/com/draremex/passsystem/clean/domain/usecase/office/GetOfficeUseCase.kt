/*
 * Loads the office stored in the local office repository and returns it as a Result, so callers
 * receive a Failure value instead of a thrown exception.
 */
package com.draremex.passsystem.clean.domain.usecase.office

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.office.OfficeEntity
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetOfficeUseCase(
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val logger: Logger) : EmptyParamUseCase<OfficeEntity>() {

    override suspend fun run(): Result<OfficeEntity, Exception> {
        return try {
            Result.Success(localOfficeRepository.getOffice())
        } catch (e: Exception) {
            // Before the Failure is returned, the exception is logged at debug level, tagged with
            // this class.
            logger.d(GetOfficeUseCase::class.java, e)
            Result.Failure(e)
        }
    }
}
