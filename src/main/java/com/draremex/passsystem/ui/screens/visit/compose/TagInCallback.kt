/*
 * Handles the end of a tag-in. It logs the chosen tag-in method and, if the visit button is in its
 * start-visit state, writes the tag-in details and a lead/support choice into that action's
 * starting-visit details. It then asks the view model to check for a medication interval warning.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection
import com.draremex.passforcare.domain.usecases.visit.VisitTagIn
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.visit.VisitStartAction
import com.draremex.passsystem.ui.screens.visit.VisitViewModel

class TagInCallback(
    private val journeyLogger: UserJourneyLogger,
    private val viewModel: VisitViewModel,
) : (VisitTagIn, LeadSupportSelection?) -> Unit {
    override fun invoke(tagInDetails: VisitTagIn, leadSupportSelection: LeadSupportSelection?) {
        journeyLogger.logSelectionAndDismiss(
            "Tag in",
            "Tag in method " + tagInDetails.tagInMode,
        )
        // When no selection is supplied, the visit is tagged in as Lead.
        val finalLeadSupportSelection = leadSupportSelection ?: LeadSupportSelection.Lead
        val uiState = viewModel.uiStateFlow.value
        val action = uiState.visitButtonState
        // For any other button state the starting details are left untouched, but the warning
        // check below still runs.
        if (action is VisitStartAction.StartVisit) {
            action.startingVisitDetails.apply {
                this.leadSupportSelection = finalLeadSupportSelection
                this.visitTagIn = tagInDetails
            }
        }
        viewModel.checkMedicationIntervalWarning("onTagInComplete")
    }
}
