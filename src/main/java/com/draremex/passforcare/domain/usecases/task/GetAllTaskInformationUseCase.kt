/*
 * Gathers the base task, its specific task and its task result for one task bid, and returns them
 * together as an ExtractedTask. The lookups run in order. If the base task or the specific task is
 * missing, the failure is logged and the method returns TaskMissing or SpecificTaskMissing at
 * once, so the later lookups never run. The task result is optional: if it fails, the failure is
 * only logged and the result is null.
 */
package com.draremex.passforcare.domain.usecases.task

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.AdhocTaskRepository
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.repositories.TaskRepository

class GetAllTaskInformationUseCase(
    private val repositoryTask: TaskRepository,
    private val repositoryLogger: LoggerRepository,
    private val repositoryTempObservationAdhocTask: AdhocTaskRepository,
) {
    suspend fun get(taskBid: String): Either<TaskError, ExtractedTask> {
        val task = when (val task = repositoryTask.getTask(taskBid)) {
            is Either.Left -> {
                logNonStandardResponse("getTask", task.value)
                return Either.Left(TaskError.TaskMissing)
            }
            is Either.Right -> task.value
        }
        repositoryTempObservationAdhocTask.getAdhocTasks()

        val specificTask = when (val entity = repositoryTask.getTaskById(taskBid)) {
            is Either.Left -> {
                logNonStandardResponse("specific task", entity.value)
                // Only the specific-task failure also logs the attached exception, and only when
                // one is present.
                entity.value.exception?.let {
                    repositoryLogger.logException(
                        GetAllTaskInformationUseCase::class.java.name,
                        it
                    )
                }
                return Either.Left(TaskError.SpecificTaskMissing)
            }
            is Either.Right -> entity.value
        }
        // A failed version lookup does not stop the method, unlike the two lookups above. The
        // returned ExtractedTask then carries a null task result.
        val taskResult = when (val entity = repositoryTask.getTaskVersion(taskBid)) {
            is Either.Right -> entity.value
            is Either.Left -> {
                logNonStandardResponse("task result", entity.value)
                null
            }
        }
        return Either.Right(ExtractedTask(task, specificTask, taskResult))
    }

    /**
     * Writes one message tagged with this class name that names the failed lookup and the
     * SyncResult2 it returned.
     */
    private suspend fun logNonStandardResponse(
        contextId: String,
        error: SyncResult2
    ) {
        repositoryLogger.logMessage(
            GetAllTaskInformationUseCase::class.java.name,
            "Returned NonStandardResponse: $error for $contextId",
        )
    }
}
