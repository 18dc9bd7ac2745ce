/*
 * Does the same read as the Unit-param use case, but builds on EmptyParamUseCase, so run takes no
 * arguments. It returns the repository's getLastNow value as Success, or any thrown exception as
 * Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.taskFilter

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

import org.joda.time.DateTime

@Suppress("unused")
class GetLastTaskSyncTime(
    private val taskRepository: LocalTaskRepositoryInterface,
    private val logger: Logger
) : EmptyParamUseCase<DateTime>() {

    override suspend fun run(): Result<DateTime, Exception> {
        return try {
            Result.Success(taskRepository.getLastNow())
        } catch (e: Exception) {
            logger.d(this::class.java, e)
            Result.Failure(e)
        }
    }
}
