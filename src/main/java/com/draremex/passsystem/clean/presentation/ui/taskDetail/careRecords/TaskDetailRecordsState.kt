/*
 * Models the care records screen as one of three states: loading with a loaded flag, a list of
 * task items, or an error text.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import com.draremex.passsystem.clean.domain.model.task.TaskListItem

sealed class TaskDetailRecordsState {
    class Loading(val isLoaded: Boolean) : TaskDetailRecordsState()
    class Success(val items: List<TaskListItem>) : TaskDetailRecordsState()
    class Error(val errorDisplay: String) : TaskDetailRecordsState()
}
