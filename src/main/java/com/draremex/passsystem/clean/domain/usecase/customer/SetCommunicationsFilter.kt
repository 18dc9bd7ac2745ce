/*
 * Writes the given flag to the repository's communications filter. It returns Success(Unit), or
 * Failure wrapping any exception the property setter throws.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.CustomerFilterRepositoryInterface

class SetCommunicationsFilter(
    private val customerFilterRepository: CustomerFilterRepositoryInterface
) : UseCase<Unit, Boolean>() {

    /**
     * No validation is done, so either value is stored directly.
     */
    override suspend fun run(params: Boolean): Result<Unit, Exception> {
        return try {
            customerFilterRepository.communicationsFilter = params
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

}
