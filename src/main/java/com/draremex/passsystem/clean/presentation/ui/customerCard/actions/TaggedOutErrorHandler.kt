/*
 * When tagging out fails, posts Loading(false) to end the loading state; no other state is posted.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

internal class TaggedOutErrorHandler(
    private val viewModel: CustomerCardActionsViewModel
) : (Exception) -> Unit {

    override fun invoke(it: Exception) {
        viewModel._state.postValue(CustomerCardActionsState.Loading(false))
    }
}
