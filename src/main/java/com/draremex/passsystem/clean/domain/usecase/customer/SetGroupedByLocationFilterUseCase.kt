/*
 * Writes the given flag to the repository's locationFilter property, which this use case treats as
 * the grouped-by-location setting. A setter exception is wrapped as Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.CustomerFilterRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class SetGroupedByLocationFilterUseCase(
    private val customerFilterRepository: CustomerFilterRepositoryInterface,
    private val logger: Logger
) : UseCase<Unit, Boolean>() {

    /**
     * The flag is passed through unchanged, so false clears the setting as directly as true sets
     * it.
     */
    override suspend fun run(params: Boolean): Result<Unit, Exception> {
        return try {
            customerFilterRepository.locationFilter = params
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

}
