/*
 * Reads the repository's getLastNow timestamp as a use case that takes Unit params. Any exception
 * from the repository becomes a Failure result instead of propagating.
 */
package com.draremex.passsystem.clean.domain.usecase.taskFilter

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

import org.joda.time.DateTime

@Suppress("unused")
class GetFormattedLastTaskSyncTime(
    private val taskRepository: LocalTaskRepositoryInterface,
    private val logger: Logger
) : UseCase<DateTime, Unit>() {

    override suspend fun run(params: Unit): Result<DateTime, Exception> {
        return try {
            Result.Success(taskRepository.getLastNow())
        } catch (e: Exception) {
            // The error is logged under this class before it is returned.
            logger.d(this::class.java, e)
            Result.Failure(e)
        }
    }
}
