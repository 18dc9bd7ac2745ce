/*
 * Answers several queries about visits and their tasks from a local task repository. The Params
 * subtype picks the query, and the answer comes back in the matching UseCaseResult subtype. Only
 * the TaskForVisitInProgress query can return Failure. Every other query returns Success even when
 * the repository finds nothing, and signals that with null fields.
 */
package com.draremex.passsystem.clean.domain.usecase.visit

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface

class GetVisitInProgressUseCase(
    private val taskRepository: LocalTaskRepositoryInterface
) : UseCase<GetVisitInProgressUseCase.UseCaseResult, GetVisitInProgressUseCase.Params>() {

    /**
     * The when is exhaustive over the sealed Params, so adding a Params subtype will not compile
     * until it gets a branch here.
     */
    override suspend fun run(params: Params): Result<UseCaseResult, Exception> {
        return when (params) {
            is Params.TaskForVisitInProgress -> {
                val visitInProgress = taskRepository.getVisitForId(params.visitId)
                // This is a precondition: the visit must exist and be either READY_TO_FINISH or
                // IN_PROGRESS. Any other state, or a missing visit, yields a Failure wrapping a
                // bare Exception with no message.
                if (visitInProgress == null ||
                    (
                        visitInProgress.status != TaskCompletionStatus.READY_TO_FINISH &&
                            visitInProgress.status != TaskCompletionStatus.IN_PROGRESS
                        )
                ) {
                    Result.Failure(Exception())
                } else {
                    val tasks = taskRepository.getTasksForVisitId(params.visitId)
                    var taskEntity: TaskEntity? = null
                    // This takes the first task with a matching id whose status is READY. A task
                    // with the right id but any other status is treated the same as a missing
                    // task.
                    for (task in tasks) {
                        if (task.id == params.taskId && task.status == TaskStatus.READY) {
                            taskEntity = task
                            break
                        }
                    }
                    if (taskEntity != null) {
                        Result.Success(UseCaseResult.Task(taskEntity))
                    } else {
                        Result.Failure(Exception())
                    }
                }
            }
            is Params.VisitAndStatus -> {
                // The visit may be null here; tasks are still looked up by the same id, and a null
                // visit falls back to UNKNOWN below.
                val visitInProgress = taskRepository.getVisitForId(params.visitId)
                val tasks = taskRepository.getTasksForVisitId(params.visitId)
                // With no tasks, the status cannot be derived from them, so the visit's stored
                // status is kept and the flag is reported as true.
                if (tasks.isEmpty()) {
                    return Result.Success(
                        UseCaseResult.VisitAndStatus(
                            visitInProgress,
                            visitInProgress?.status ?: TaskCompletionStatus.UNKNOWN,
                            hasNotCompletedAnyTasks = true
                        )
                    )
                }
                val completedTasks = mutableListOf<TaskEntity>()
                for (task in tasks) {
                    if (task.status == TaskStatus.DONE) {
                        completedTasks.add(task)
                    }
                }
                // Because tasks is non-empty here, every task being DONE means completedTasks is
                // also non-empty, so the flag is false. For example, 3 of 3 DONE gives
                // READY_TO_FINISH and false.
                if (completedTasks.size == tasks.size) {
                    return Result.Success(
                        UseCaseResult.VisitAndStatus(
                            visitInProgress,
                            TaskCompletionStatus.READY_TO_FINISH,
                            hasNotCompletedAnyTasks = completedTasks.isEmpty()
                        )
                    )
                } else if (completedTasks.isNotEmpty()) {
                    return Result.Success(
                        UseCaseResult.VisitAndStatus(
                            visitInProgress,
                            TaskCompletionStatus.IN_PROGRESS,
                            hasNotCompletedAnyTasks = completedTasks.isEmpty()
                        )
                    )
                }
                // Reached only when no task is DONE, so the flag is always true here and the
                // stored status or UNKNOWN is reported.
                Result.Success(
                    UseCaseResult.VisitAndStatus(
                        visitInProgress,
                        visitInProgress?.status ?: TaskCompletionStatus.UNKNOWN,
                        hasNotCompletedAnyTasks = completedTasks.isEmpty()
                    )
                )
            }
            Params.AnyVisitWithTask -> {
                val visitInProgress = taskRepository.getVisitsInProgress()
                // Only the first visit in progress is used. The task lookup is skipped, leaving
                // task null, when there is no visit or its visitId is null.
                val visit = visitInProgress.firstOrNull()
                Result.Success(
                    UseCaseResult.VisitWithTask(
                        visit,
                        visit?.visitId?.let { taskRepository.getTaskVisitForVisitId(it) }
                    )
                )
            }
            Params.AnyVisit -> Result.Success(UseCaseResult.Visits(taskRepository.getVisitsInProgress()))
            is Params.VisitForCustomer -> {
                Result.Success(
                    UseCaseResult.Visit(
                        taskRepository.getVisitForCustomer(params.customerBid)
                    )
                )
            }
            is Params.VisitForID -> {
                Result.Success(
                    UseCaseResult.Visit(
                        taskRepository.getVisitForId(params.visitId)
                    )
                )
            }
        }
    }

    /**
     * Each subtype selects one query branch in run, and its fields are the keys passed to the
     * repository.
     */
    sealed class Params {
        data class VisitForCustomer(val customerBid: String) : Params()
        data class VisitForID(val visitId: String) : Params()
        data class VisitAndStatus(val visitId: String) : Params()
        data class TaskForVisitInProgress(val taskId: String, val visitId: String) : Params()
        object AnyVisit : Params()
        object AnyVisitWithTask : Params()
    }

    sealed class UseCaseResult {
        data class Visits(val visits: List<VisitEntity>) : UseCaseResult()
        data class Visit(val visitEntity: VisitEntity?) : UseCaseResult()
        /**
         * The status field is derived from task completion when the visit has tasks, so it can
         * differ from visit.status.
         */
        data class VisitAndStatus(
            val visit: VisitEntity?,
            val status: TaskCompletionStatus,
            val hasNotCompletedAnyTasks: Boolean
        ) : UseCaseResult()
        data class Task(val task: TaskEntity) : UseCaseResult()
        data class VisitWithTask(val visit: VisitEntity?, val task: TaskEntity?) :
                UseCaseResult()
    }
}
