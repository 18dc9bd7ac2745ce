/*
 * Holds one snapshot of the task list screen: the loading flag, the items shown and the active
 * filters.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList

import com.draremex.passsystem.clean.domain.model.task.TaskListItem
import com.draremex.passsystem.clean.domain.model.task.TaskFilters

data class TasksState(
    val isLoading: Boolean,
    val items: List<TaskListItem>,
    val taskFilters: TaskFilters
)
