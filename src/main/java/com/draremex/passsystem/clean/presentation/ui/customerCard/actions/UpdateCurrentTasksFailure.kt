/*
 * When a task update fails, the exception is ignored and the view model state is set to
 * Loading(false).
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

class UpdateCurrentTasksFailure(private val viewModel: CustomerCardActionsViewModel) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        viewModel._state.postValue(CustomerCardActionsState.Loading(false))
    }
}
