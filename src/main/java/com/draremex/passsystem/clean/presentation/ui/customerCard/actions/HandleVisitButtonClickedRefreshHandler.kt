/*
 * After a visit button action completes, reloads the view model's current task list.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

internal class HandleVisitButtonClickedRefreshHandler(
    private val viewModel: CustomerCardActionsViewModel
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        viewModel.updateCurrentTasks()
    }

}
