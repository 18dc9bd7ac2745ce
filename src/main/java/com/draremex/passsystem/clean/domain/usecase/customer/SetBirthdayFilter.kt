/*
 * Writes the given flag to the repository's birthday filter. It returns Success(Unit), or Failure
 * if the repository setter throws.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.CustomerFilterRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class SetBirthdayFilter(
    private val customerFilterRepository: CustomerFilterRepositoryInterface,
    private val logger: Logger
) : UseCase<Unit, Boolean>() {

    /**
     * The Boolean is the new filter value itself, and both true and false are written through
     * unchecked.
     */
    override suspend fun run(params: Boolean): Result<Unit, Exception> {
        return try {
            customerFilterRepository.birthdayFilter = params
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

}
