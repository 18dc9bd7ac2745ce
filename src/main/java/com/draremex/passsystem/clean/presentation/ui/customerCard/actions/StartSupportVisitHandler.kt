/*
 * After a support visit starts, marks its id as expanded, requests a scroll to it and reloads
 * current tasks.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

internal class StartSupportVisitHandler(
    private val viewModel: CustomerCardActionsViewModel
) : (String) -> Unit {

    override fun invoke(visitId: String) {
        viewModel.apply {
            expandedVisitId = visitId
            shouldScrollToVisit = true
            viewModel.updateCurrentTasks()
        }
    }

}
