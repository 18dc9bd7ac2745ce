/*
 * On success, records the new visit id as the expanded one, requests a scroll to it, then reloads
 * current tasks.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

internal class AddUnscheduledVisitSuccessHandler(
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
