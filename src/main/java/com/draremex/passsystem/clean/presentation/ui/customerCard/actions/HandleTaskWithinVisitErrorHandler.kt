/*
 * When looking up the visit in progress fails, this still navigates to the task, using the given
 * task id and type.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

import com.draremex.passsystem.clean.domain.model.TaskType

internal class HandleTaskWithinVisitErrorHandler(
    private val viewModel: CustomerCardActionsViewModel,
    private val taskId: String,
    private val taskType: TaskType
) : (Exception) -> Unit {

    override fun invoke(it: Exception) {
        viewModel._state.postValue(
            CustomerCardActionsState.GetCustomerState.NavigateToTask(
                taskId,
                "",
                taskType
            )
        )
    }
}
