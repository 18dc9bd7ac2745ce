/*
 * Finds a task by id in the local task repository, then in the temporary store, then in the
 * done-task cache, and turns it into a completed-task model for a bottom dialog. It also reports
 * whether the task's visit is one of the visits now in progress. Failures come back as the Left
 * side of an Either instead of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import arrow.core.Either
import com.draremex.passforcare.domain.entities.LoadTaskDetailsFailure
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.TaskCache
import com.draremex.passforcare.domain.usecases.UseCaseSingle
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.draremex.passsystem.clean.utils.justValue

class LoadTaskDetailsToBottomDialogUseCase(
    private val getCompletedTaskDetailUseCase: GetCompletedTaskDetailUseCase,
    private val taskRepository: LocalTaskRepositoryInterface,
    private val tempTasksRepository: TempTasksRepositoryInterface,
    private val repositoryLogger: LoggerRepository,
    private val doneTaskRepository: TaskCache,
    repositoryAnalytics: ProcessRepository
) : UseCaseSingle<String, LoadTaskDetailsToBottomDialogUseCase.Result, LoadTaskDetailsFailure>(
    repositoryLogger, repositoryAnalytics
) {

    /**
     * isTaskInVisitInProgress is false when the task has no visit id.
     */
    data class Result(val task: TaskCompletedModel, val isTaskInVisitInProgress: Boolean)

    /**
     * Returns visitTaskId unchanged when an in-progress visit has the same visitId, otherwise
     * null; for example, id "v1" with visits [v2, v1] gives "v1", and id "v3" gives null.
     */
    private suspend fun getInProgressVisitId(visitTaskId: String): String? {
        val inProgressVisits: List<VisitEntity> = taskRepository.getVisitsInProgress()
        if (inProgressVisits.isEmpty()) return null

        val inProgressVisit = inProgressVisits
            .firstOrNull { visitTaskId == it.visitId }
        return inProgressVisit?.visitId
    }

    private suspend fun getTaskEntityFromRepo(id: String): TaskEntity? {
        return try {
            taskRepository.getTask(id)
        } catch (e: Exception) {
            // A failing lookup is logged and treated as not found, so run still tries the other
            // two stores.
            repositoryLogger.log("LoadTaskDetailsToBottomDialogUseCase", e.message ?: COULD_NOT_LOAD_TASK_ERROR_MESSAGE)
            null
        }
    }

    private fun getTaskEntityFromTemporaryRepo(id: String): TaskEntity? {
        return tempTasksRepository
            .getTaskById(id)
            ?.toTaskEntity()
    }

    override suspend fun run(params: String): Either<LoadTaskDetailsFailure, Result> {
        return try {
            // Falls back to the temporary and done-task stores when the local repository has no such task
            val loadedTask = getTaskEntityFromRepo(params)
                ?: getTaskEntityFromTemporaryRepo(params)
                ?: doneTaskRepository.get(params)?.task?.toTaskEntity()
                ?: return Either.Left(LoadTaskDetailsFailure.NoTaskWithGivenId)

            // If this conversion throws, the outer catch turns the exception into
            // UnhandledException.
            val loadedCompletedTask = getCompletedTaskDetailUseCase.justValue(loadedTask)
            val taskVisitId = loadedTask.visitTaskId

            // A null or blank visit id means the task has no visit, so the in-progress visits are
            // not queried.
            val isInProgress = if (taskVisitId.isNullOrBlank()) {
                false
            } else {
                taskVisitId == getInProgressVisitId(taskVisitId)
            }

            Either.Right(Result(loadedCompletedTask, isInProgress))
        } catch (e: Exception) {
            // Covers the temporary store, the done-task cache, the conversion and the visit query;
            // getTask errors were already caught in getTaskEntityFromRepo.
            repositoryLogger.log("LoadTaskDetailsToBottomDialogUseCase", e.message ?: COULD_NOT_LOAD_TASK_ERROR_MESSAGE)
            Either.Left(LoadTaskDetailsFailure.UnhandledException(e))
        }
    }

    companion object {
        /**
         * Logged only when the exception has no message.
         */
        private const val COULD_NOT_LOAD_TASK_ERROR_MESSAGE = "Could not load task details."
    }

}
