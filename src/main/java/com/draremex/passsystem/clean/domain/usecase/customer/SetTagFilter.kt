/*
 * Forwards an Int position to the repository's tag filter setter. It returns Success(Unit), or
 * Failure when the repository throws.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.CustomerFilterRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class SetTagFilter(
    private val source: CustomerFilterRepositoryInterface,
    private val logger: Logger
) : UseCase<Unit, Int>() {

    /**
     * The position is not checked here, so any Int, including negatives, reaches the repository
     * unchanged.
     */
    override suspend fun run(params: Int): Result<Unit, Exception> {
        return try {
            source.setTagFilterPosition(params)
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

}
