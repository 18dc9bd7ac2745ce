/*
 * Screen states: Idle at first, Loading during a fetch, Result holding the model.
 */
package com.draremex.passsystem.ui.screens.task.list

internal sealed class TaskListState {
    object Idle : TaskListState()
    object Loading : TaskListState()
    data class Result(
        val taskListModel: TaskListModel
    ) : TaskListState()
}
