/*
 * Lists the states of loading one completed task's records: loading, success with a visit flag,
 * error, or dismissal.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList

import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel

sealed class TaskRecordsState {
    object Loading : TaskRecordsState()
    class Success(val task: TaskCompletedModel, val isTaskInVisitInProgress: Boolean) :
        TaskRecordsState()

    object Error : TaskRecordsState()
    object Dismiss : TaskRecordsState()
}
