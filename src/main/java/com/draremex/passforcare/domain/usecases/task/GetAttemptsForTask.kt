/*
 * Returns a task's attempts, latest first. It prefers attempts parsed from the task's JSON and
 * falls back to the attempts stored in its task result when none are parsed.
 */
package com.draremex.passforcare.domain.usecases.task

import arrow.core.Either
import com.draremex.passforcare.domain.entities.ITaskResult
import com.draremex.passforcare.domain.repositories.TaskRepository

class GetAttemptsForTask(
    private val taskRepository: TaskRepository,
) {

    suspend fun getAttempts(taskId: String): List<ITaskResult.Attempt>? {

        // A failed status lookup returns an empty list, not null.
        val task = when (val task = taskRepository.getTaskStatus(taskId)) {
            is Either.Right -> task.value
            else -> return emptyList()
        }

        val taskAttempts = taskRepository.getTaskAttempts(task.task.json)

        if (taskAttempts.isNullOrEmpty()) {
            // With no task result, the fallback returns null.
            val taskAttemptList = task.taskResult?.attempts
            return taskAttemptList?.sortedWith(AttemptDateComparator())
        }

        // Null entries from the parse are dropped before sorting.
        return taskAttempts.filterNotNull().sortedWith(AttemptDateComparator())
    }
}
