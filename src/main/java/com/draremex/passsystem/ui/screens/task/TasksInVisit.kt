/*
 * Answers whether any task in a visit is complete. It returns null when the identifier is not a
 * task, has no visit id, or the repository returns null.
 */
package com.draremex.passsystem.ui.screens.task

import android.util.Log
import arrow.core.Either
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.usecases.visit.VisitTaskUseCase

class TasksInVisit(
    val areAnyTasksInVisitCompleteUseCase: VisitTaskUseCase,
) {

    suspend fun anyExist(
        taskIdentifier: TaskIdentifier,
        serviceType: TaskType?,
    ): Boolean? {
        if (taskIdentifier !is TaskIdentifier.Task) return null
        val visitTaskId = taskIdentifier.taskVisitId ?: return null
        return when (
            val result = areAnyTasksInVisitCompleteUseCase.taskRepository.areAnyTasksInVisitComplete(visitTaskId, serviceType)
        ) {
            null -> null
            is Either.Right -> result.value
            is Either.Left -> {
                Log.w(
                    javaClass.name,
                    "Unable to determine if visit has any completed tasks",
                )
                false
            }
        }
    }
}
