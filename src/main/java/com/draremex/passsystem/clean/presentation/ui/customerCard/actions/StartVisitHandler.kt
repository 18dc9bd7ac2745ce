/*
 * Once a visit has started, reloads the current tasks through the view model.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

internal class StartVisitHandler(
    private val viewModel: CustomerCardActionsViewModel
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        viewModel.updateCurrentTasks()
    }
}
