/*
 * Two Compose alert dialogs used when starting a visit: a timing warning with OK and Cancel
 * buttons, and a choice between starting as lead or as support. Each dialog renders only while a
 * caller-owned MutableState<Boolean> is true. Every button logs a dismissal, sets that flag to
 * false and then calls the caller's callback, so the caller reopens a dialog by setting the flag
 * back to true. Taps go through a throttler remembered per dialog, and a LaunchedEffect logs each
 * showing.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics

import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.utils.EventThrottler
import com.draremex.passsystem.ui.utils.throttler

@Composable
fun TimeWarningDialog(
    title: String,
    message: String,
    showDialog: MutableState<Boolean>,
    journeyLogger: UserJourneyLogger,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Returning before any remember call means that hiding the dialog drops its remembered
    // throttler and its effect, so each new showing starts fresh.
    if (!showDialog.value) return

    // Both buttons share this one throttler, so whatever limit it applies covers taps on either
    // button together.
    val throttler = remember { EventThrottler.throttler() }
    AlertDialog(
        onDismissRequest = {
            journeyLogger.logDialogDismissed("Visit timing warning")
            showDialog.value = false
            onDismiss()
        },
        confirmButton = {
            TextButton(onClick = {
                throttler.run {
                    journeyLogger.logDialogDismissed("Visit timing warning")
                    // The flag is cleared before the callback runs, so the callback already sees
                    // the dialog as closed.
                    showDialog.value = false
                    onConfirm()
                }
            }) {
                Text(stringResource(id = R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = {
                throttler.run {
                    journeyLogger.logDialogDismissed("Visit timing warning")
                    showDialog.value = false
                    onDismiss()
                }
            }) {
                Text(stringResource(id = R.string.cancel))
            }
        },
        title = { Text(text = title) },
        text = { Text(text = message) }
    )
    // Runs once each time the dialog is shown, not on every recomposition while it stays shown.
    LaunchedEffect(Unit) {
        journeyLogger.logDialogShown("Visit timing warning")
    }
}

@Composable
fun ChooseLeadOrSupportDialog(
    showDialog: MutableState<Boolean>,
    nameOfLeadUser: String?,
    journeyLogger: UserJourneyLogger,
    onSelection: (LeadSupportSelection) -> Unit
) {
    if (!showDialog.value) return

    val terms = LocalCustomisedTerms.current
    // A null lead name selects the title without a name; otherwise the name is passed as the
    // second format argument after the visit term.
    val title = if (nameOfLeadUser == null) {
        stringResource(id = R.string.lead_or_support_choice_title, terms.visit)
    } else {
        stringResource(id = R.string.lead_or_support_choice_title_with_lead, terms.visit, nameOfLeadUser)
    }
    val message = stringResource(id = R.string.lead_or_support_choice_message, terms.visit, terms.task)
    val leadLabel = stringResource(id = R.string.lead_or_support_choice_lead, terms.visit)
    val supportLabel = stringResource(id = R.string.lead_or_support_choice_support, terms.visit)

    val throttler = remember { EventThrottler.throttler() }
    // This remembered empty lambda ignores back presses and outside taps, so the dialog closes
    // only through one of its two buttons.
    val dismissForLead = remember { { } }
    AlertDialog(
        onDismissRequest = dismissForLead,
        confirmButton = {
            TextButton(
                onClick = {
                    throttler.run {
                        journeyLogger.logDialogDismissed("Lead or support")
                        showDialog.value = false
                        // Lead sits in the confirm slot and Support in the dismiss slot, and each
                        // closes the dialog, so every way out reports a selection.
                        onSelection(LeadSupportSelection.Lead)
                    }
                },
                modifier = Modifier.semantics { }
            ) { Text(leadLabel.uppercase()) }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    throttler.run {
                        journeyLogger.logDialogDismissed("Lead or support")
                        showDialog.value = false
                        onSelection(LeadSupportSelection.Support)
                    }
                },
                modifier = Modifier.semantics { }
            ) { Text(supportLabel.uppercase()) }
        },
        title = { Text(text = title) },
        text = { Text(text = message) }
    )
    LaunchedEffect(Unit) {
        journeyLogger.logDialogShown("Start visit as Lead or Support")
    }
}
