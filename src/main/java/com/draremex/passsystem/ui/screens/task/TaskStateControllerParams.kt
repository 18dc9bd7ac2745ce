/*
 * Carries the values TaskJourney gathers for the Koin definition that builds TaskStateController:
 * the optional initial state, the loaded task, the done-tasks summary and two flags. Equality and
 * hashing cover all five fields.
 */
package com.draremex.passsystem.ui.screens.task

import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passforcare.domain.repositories.DoneTasksSummary
import com.draremex.passforcare.domain.repositories.ExtractedTask

class TaskStateControllerParams(
    val initialTaskState: InformationState<TaskDetails, TaskStateModel>?,
    val extractedTask: ExtractedTask,
    val doneTaskListWithSource: DoneTasksSummary,
    val anyTasksInVisitComplete: Boolean,
    val isVisitsEnabled: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskStateControllerParams) return false

        if (initialTaskState != other.initialTaskState) return false
        if (extractedTask != other.extractedTask) return false
        if (doneTaskListWithSource != other.doneTaskListWithSource) return false
        if (anyTasksInVisitComplete != other.anyTasksInVisitComplete) return false
        if (isVisitsEnabled != other.isVisitsEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        // A null initial state hashes as 0. Each later field is folded in as 31 times the running
        // value plus its hash.
        var result = initialTaskState?.hashCode() ?: 0
        result = 31 * result + extractedTask.hashCode()
        result = 31 * result + doneTaskListWithSource.hashCode()
        result = 31 * result + anyTasksInVisitComplete.hashCode()
        result = 31 * result + isVisitsEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "TaskStateControllerParams(initialTaskState=$initialTaskState, extractedTask=$extractedTask, doneTaskListWithSource=$doneTaskListWithSource, anyTasksInVisitComplete=$anyTasksInVisitComplete, isVisitsEnabled=$isVisitsEnabled)"
    }
}
