/*
 * When loading previous tasks fails, logs the error through the view model and ends the loading
 * state.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

internal class LoadPreviousTasksErrorHandler(
    private val viewModel: CustomerCardActionsViewModel
) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        viewModel.apply {
            previousTaskLoadedLog(error = it)
            _state.postValue(CustomerCardActionsState.Loading(false))
        }
    }

}
