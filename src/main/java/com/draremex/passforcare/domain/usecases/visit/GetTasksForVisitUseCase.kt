package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.entities.Filter
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.extensions.withDefaultErrorHandling
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.repositories.TaskCache
import com.draremex.passforcare.domain.repositories.EntityTaskFilters
import com.draremex.passforcare.domain.repositories.TaskRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * UseCase to get the tasks that are within the visit on which [visitId] is one task.
 *
 * @property [taskRepository] TaskRepository
 * @property [repositoryDoneTask] TaskCache
 */
class GetTasksForVisitUseCase(
    private val taskRepository: TaskRepository,
    internal val repositoryDoneTask: TaskCache
) {

    /**
     * See class description of details.
     *
     * @param [visitId] String
     * @return Flow of the tasks in this visit.
     */
    suspend fun get(visitId: String) =
        // Use the passed taskId to obtain the visitId
        taskRepository.getTask(visitId).fold(
            { null },
            { it }
        )?.visitTaskId.let { vId ->
            taskRepository.observeTasksByCustomer( // get tasks for the visit
                EntityTaskFilters(taskVisitId = Filter.Selected(vId ?: visitId), taskType = Filter.Inverse(TaskType.VISIT)) // this will get all tasks in the visit except the visit task itself
            ).withDefaultErrorHandling(5L).let { flow ->
                flow.mapVisitTasks(repositoryDoneTask, visitId)
            }
        }

    /**
     * Pairs each task with its specific part and stored result (tasks whose specific part can't be
     * read are left out), then sorts and falls back to the done-task cache in GetTasksForVisitFlow.
     */
    private fun Flow<List<Task>>.mapVisitTasks(taskCache: TaskCache, visitId: String): Flow<VisitListResult> =
        GetTasksForVisitFlow(
            map { tasks -> VisitListResult.Result(tasks.mapNotNull { it.extract() }) },
            this@GetTasksForVisitUseCase,
            visitId
        )

    private suspend fun Task.extract(): ExtractedTask? {
        val taskId = id ?: return null
        val specificTask = taskRepository.getTaskById(taskId).getOrNull() ?: return null
        return ExtractedTask(this, specificTask, taskRepository.getTaskVersion(taskId).getOrNull())
    }
}
