/*
 * Reads the IDs of tasks that the local repository reports as uploading and wraps them in a
 * Result. Any exception is logged and returned as a Failure instead of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetPendingTasksIdsUseCase (
    private val taskRepository: LocalTaskRepositoryInterface,
        private val logger: Logger
) : EmptyParamUseCase<List<String>>() {

    override suspend fun run(): Result<List<String>, Exception> {
        return try {
            // The IDs come from getUploadingTasksIds, so an empty list is still a Success.
            Result.Success(taskRepository.getUploadingTasksIds())
        } catch (ex: Exception) {
            logger.e(GetPendingTasksIdsUseCase::class.java, ex)
            Result.Failure(ex)
        }
    }

}
