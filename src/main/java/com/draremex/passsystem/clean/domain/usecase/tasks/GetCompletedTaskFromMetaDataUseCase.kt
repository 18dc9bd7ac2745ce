/*
 * Loads a stored task by id from the temporary task repository and turns it into a completed-task
 * model through the detail use case. Every failure comes back as Result.Failure instead of being
 * thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.draremex.passsystem.clean.utils.justValue
import com.draremex.passsystem.shared.application.Logger

class GetCompletedTaskFromMetaDataUseCase(
    private val getCompletedTaskDetailUseCase: GetCompletedTaskDetailUseCase,
    private val tempTasksRepository: TempTasksRepositoryInterface,
    private val logger: Logger
) : UseCase<TaskCompletedModel, String?>() {
    override suspend fun run(params: String?): Result<TaskCompletedModel, Exception> {
        return try {
            // A null id fails at once with an exception naming taskId, before the repository is
            // touched.
            if (params == null) {
                return Result.Failure(NullPointerException("taskId"))
            }
            val taskEntity = tempTasksRepository.getTaskById(params)
                ?: return Result.Failure(NullPointerException("taskEntity"))

            val data = getCompletedTaskDetailUseCase
                .justValue(taskEntity.toTaskEntity())
            Result.Success(data)
        } catch (e: Exception) {
            // Exceptions from the lookup, the conversion or the detail use case end up here, and
            // are logged and returned as the failure.
            logger.d(GetCompletedTaskFromMetaDataUseCase::class.java, e)
            Result.Failure(e)
        }
    }
}
