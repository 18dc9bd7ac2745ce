/*
 * Sets the uploading flag of one task in the local repository, with the pair holding the task ID
 * first and the flag value second. Returns Success(Unit) if the write succeeds. Otherwise it logs
 * the task ID and exception under this class's name and returns Failure with the caught exception.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class UpdateTaskUploadingState(
    private val taskRepository: LocalTaskRepositoryInterface,
    private val logger: Logger
): UseCase<Unit, Pair<String, Boolean>>() {

    override suspend fun run(params: Pair<String, Boolean>): Result<Unit, Exception> {
        try {
            taskRepository.setTaskUploadingFlag(params.first, params.second)
            return Result.Success(Unit)
        } catch (exception: Exception) {
            logger.e(
                UpdateTaskUploadingState::class.java.getName(),
                "Task ID: ${params.first} Exception: $exception"
            )
            return Result.Failure(exception)
        }
    }

}
