/*
 * Holds the result of TaskJourney.start: the task state controller, its completion parameters, the
 * record list parameters, the last-sync flow and the task type. It defines its own equality, hash
 * and string forms instead of being a data class.
 */
package com.draremex.passsystem.ui.screens.task

import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.ui.screens.task.list.RecordTaskListViewModelParameters
import kotlinx.coroutines.flow.Flow

class TaskJourneyModel(
    val taskStateController: TaskStateController<TaskDetails, TaskStateModel>,
    val taskCompletionStateControllerParams: TaskCompletionStateControllerParams,
    val recordTaskListViewModelParameters: RecordTaskListViewModelParameters,
    val lastSyncResult: Flow<*>,
    val taskType: TaskType?,
) {
    private var isFinishing: Boolean = false

    /**
     * Two models are equal only when all five constructor values are equal, and a null taskType
     * matches only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskJourneyModel) return false

        if (taskStateController != other.taskStateController) return false
        if (taskCompletionStateControllerParams != other.taskCompletionStateControllerParams) return false
        if (recordTaskListViewModelParameters != other.recordTaskListViewModelParameters) return false
        if (lastSyncResult != other.lastSyncResult) return false
        if (taskType != other.taskType) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are combined by multiplying the running value by 31 and adding the next hash,
        // with a null taskType adding 0. For a running value of 2 and a next hash of 5 the result
        // is 67.
        var result = taskStateController.hashCode()
        result = 31 * result + taskCompletionStateControllerParams.hashCode()
        result = 31 * result + recordTaskListViewModelParameters.hashCode()
        result = 31 * result + lastSyncResult.hashCode()
        result = 31 * result + (taskType?.hashCode() ?: 0)
        result = 31 * result + isFinishing.hashCode()
        return result
    }

    /**
     * Lists every field, including isFinishing, for logging and debugging.
     */
    override fun toString(): String {
        return "TaskJourneyModel(taskStateController=$taskStateController, taskCompletionStateControllerParams=$taskCompletionStateControllerParams, recordTaskListViewModelParameters=$recordTaskListViewModelParameters, lastSyncResult=$lastSyncResult, taskType=$taskType, isFinishing=$isFinishing)"
    }
}
