/*
 * Decides what tapping a visit button does by comparing the current time with the visit start,
 * widened on both sides by the office alert threshold from settings. Outside that window it posts
 * an overdue dialog state; inside it passes the tagged-in state and visit on to lead selection.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

import com.draremex.passsystem.clean.data.entity.settings.SettingsEntity
import com.draremex.passsystem.clean.domain.model.task.VisitListItemModel
import com.draremex.passsystem.clean.domain.model.task.VisitTaggedIn

import org.joda.time.DateTime

internal class HandleVisitButtonClickedHandler(
    private val visit: VisitListItemModel,
    private val viewModel: CustomerCardActionsViewModel,
    private val taggedIn: VisitTaggedIn
) : (SettingsEntity?) -> Unit {

    override fun invoke(settings: SettingsEntity?) {
        // Null settings give a zero-minute threshold, so only the exact start instant falls inside
        // the window.
        val threshold = settings?.officeVisitAlertThreshold ?: 0

        when {
            // Example: start 10:00, threshold 15 gives true after 10:15, false before 09:45, and
            // lead selection from 09:45 to 10:15.
            DateTime.now() > visit.start.plusMinutes(threshold) -> viewModel._visitState.postValue(
                VisitState.ShowDialogOverDue(
                    true,
                    taggedIn,
                    visit
                )
            )

            DateTime.now() < visit.start.minusMinutes(threshold) -> viewModel._visitState.postValue(
                VisitState.ShowDialogOverDue(
                    false,
                    taggedIn,
                    visit
                )
            )

            else -> viewModel.handleLeadSelection(
                taggedIn,
                visit
            )
        }
    }

}
