/*
 * Looks up a temp task by its id and returns it converted to a TaskEntity. A missing task or any
 * other exception is logged and returned as a Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetTempTaskByIdUseCase (
    private val tempTasksRepository: TempTasksRepositoryInterface,
    private val logger: Logger
) : UseCase<TaskEntity, String>() {

    override suspend fun run(params: String): Result<TaskEntity, Exception> {
        return try {
            // A missing task becomes a NullPointerException that carries the id. The catch below
            // returns it as a Failure.
            val task = tempTasksRepository.getTaskById(params)
                ?: throw NullPointerException("getTaskById: $params")
            val r = task.toTaskEntity()

            r.let {
                Result.Success(it)
            }
        } catch(e: Exception) {
            logger.d(GetTempTaskByIdUseCase::class.java, e)

            Result.Failure(e)
        }
    }
}
