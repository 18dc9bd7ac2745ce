/*
 * When starting a visit fails, posts Loading(false) so the loading state ends; nothing else is
 * posted.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

internal class StartVisitErrorHandler(
    private val viewModel: CustomerCardActionsViewModel
) : (Exception) -> Unit {

    override fun invoke(it: Exception) {
        viewModel._state.postValue(CustomerCardActionsState.Loading(false))
    }
}
