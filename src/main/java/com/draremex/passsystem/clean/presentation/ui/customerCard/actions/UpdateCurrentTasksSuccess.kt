/*
 * When tasks arrive, passes the list to the view model, then asks the view model to map all tasks
 * again.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity

class UpdateCurrentTasksSuccess(private val viewModel: CustomerCardActionsViewModel) : (List<TaskEntity>) -> Unit {
    override fun invoke(it: List<TaskEntity>) {
        viewModel.updateCurrentTaskList(it)
        // Map all tasks
        viewModel.mapAllTasks()
    }
}
