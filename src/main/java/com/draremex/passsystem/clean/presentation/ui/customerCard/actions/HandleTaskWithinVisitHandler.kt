/*
 * Handles the result of the visit-in-progress lookup by navigating to the task, carrying both the
 * task id and the visit task id.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressUseCase

internal class HandleTaskWithinVisitHandler(
    private val viewModel: CustomerCardActionsViewModel,
    private val taskId: String,
    private val visitTaskId: String,
    private val taskType: TaskType
) : (GetVisitInProgressUseCase.UseCaseResult) -> Unit {

    override fun invoke(response: GetVisitInProgressUseCase.UseCaseResult) {
        // Only a Task result navigates; any other result kind is dropped and no state is posted,
        // so the screen stays where it is.
        if (response is GetVisitInProgressUseCase.UseCaseResult.Task) {
            viewModel._state.postValue(
                CustomerCardActionsState.GetCustomerState.NavigateToTask(
                    taskId,
                    visitTaskId,
                    taskType
                )
            )
        }
    }

}
