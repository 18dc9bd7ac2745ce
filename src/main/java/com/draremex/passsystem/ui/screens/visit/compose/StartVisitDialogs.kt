/*
 * Two modal dialogs for starting a visit, each shown only while its caller-owned showDialog state
 * is true, and each logging its display and button choices through the UserJourneyLogger. The
 * first asks whether to start the visit as lead or as support, and it cannot be dismissed without
 * a choice. The second warns about the visit's timing and reports confirm or cancel to its caller.
 * In each dialog both buttons share one remembered SingleEventsProcessor, and each click handler
 * clears showDialog itself.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.SingleEventsProcessor
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.get
import com.draremex.passsystem.ui.loggingContext
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import java.util.Locale

@Composable
fun ChooseLeadOrSupportDialog(
  showDialog: MutableState<Boolean>,
  customerName: String?,
  journeyLogger: UserJourneyLogger,
  onSelection: (leadSupportSelection: LeadSupportSelection) -> Unit,
) {
  // Everything below, including the remembered processor and the logging effect, exists only while
  // the flag is true; hiding the dialog drops them, so each new showing gets a fresh processor and
  // logs again.
  if (showDialog.value) {
    val entityTerm = LocalCustomisedTerms.current
    // With customerName "Jack", the title comes from the resource that takes both the visit term
    // and the name; a null name falls back to the resource that takes only the visit term.
    val title = if (customerName != null) {
      stringResource(
        id = R.string.start_visit_dialog_title_with_customer,
        entityTerm.visit, customerName
      )
    } else {
      stringResource(id = R.string.start_visit_dialog_title, entityTerm.visit)
    }
    val message = stringResource(
      id = R.string.start_visit_dialog_message,
      entityTerm.visit, entityTerm.task
    )
    val leadButtonText = stringResource(id = R.string.start_visit_as_lead, entityTerm.visit)
    val supportButtonText = stringResource(id = R.string.start_visit_as_supporter, entityTerm.visit)
    // One processor for both buttons so only a single click is handled
    val processor = remember { SingleEventsProcessor.get() }
    // onDismissRequest does nothing, so back presses and taps outside leave the dialog open and
    // the user must pick a role. The confirm slot holds Support and the dismiss slot holds Lead.
    AlertDialog(
      onDismissRequest = {},
      confirmButton = {
        TextButton(
          onClick = {
            processor.processEvent {
              journeyLogger.logDialogAction("Start visit as Lead or Support", "Start as Support")
              // The selection is reported before the dialog is hidden, the reverse of the order
              // used in TimeWarningDialog.
              onSelection(LeadSupportSelection.Support)
              showDialog.value = false
            }
          },
          Modifier.semantics(mergeDescendants = false) {
            contentDescription = "Start visit as support, button"
          }
        ) {
          // Locale.ROOT keeps the upper-casing independent of the device language's case rules.
          Text(supportButtonText.uppercase(Locale.ROOT))
        }
      },
      dismissButton = {
        TextButton(
          onClick = {
            processor.processEvent {
              journeyLogger.logDialogAction("Start visit as Lead or Support", "Start as Lead")
              onSelection(LeadSupportSelection.Lead)
              showDialog.value = false
            }
          },
          Modifier.semantics(mergeDescendants = false) {
            contentDescription = "Start visit as lead, button"
          }
        ) {
          Text(leadButtonText.uppercase(Locale.ROOT))
        }
      },
      title = {
        Text(title)
      },
      text = {
        Text(message)
      }
    )
    // This runs once each time the dialog is shown, not on every recomposition while it stays
    // shown.
    LaunchedEffect(Unit) {
      journeyLogger.logDialogShown("Start visit as Lead or Support")
    }
  }
}

@Preview(group = "Visits", name = "Starting visit lead support dialog")
@Composable
fun ChooseLeadOrSupportDialog_Preview() {
  ChooseLeadOrSupportDialog(
    showDialog = remember { mutableStateOf(true) },
    customerName = "Jack",
    journeyLogger = UserJourneyLogger("", loggingContext()),
    onSelection = {},
  )
}

/**
 * Warns the user about the visit's timing; confirming or cancelling closes the dialog.
 */
@Composable
fun TimeWarningDialog(
  title: String,
  message: String,
  showDialog: MutableState<Boolean>,
  journeyLogger: UserJourneyLogger,
  onDismiss: () -> Unit,
  onConfirm: () -> Unit,
) {
  if (showDialog.value) {
    val processor = remember { SingleEventsProcessor.get() }
    // Unlike the lead/support dialog, a dismissal outside the buttons counts as a cancel: it logs
    // the dismissal and calls onDismiss without going through the processor.
    AlertDialog(
      onDismissRequest = {
        journeyLogger.logDialogDismissed("Visit timing warning")
        onDismiss()
        showDialog.value = false
      },
      confirmButton = {
        TextButton(
          onClick = {
            processor.processEvent {
              journeyLogger.logDialogAction("Visit timing warning", "Visit timing warning acknowledged")
              // The flag is cleared before onConfirm runs, so the callback sees the dialog already
              // hidden and can set showDialog again to reopen it.
              showDialog.value = false
              onConfirm()
            }
          },
          content = { Text(stringResource(id = R.string.ok).uppercase(Locale.ROOT)) }
        )
      },
      dismissButton = {
        TextButton(
          onClick = {
            processor.processEvent {
              journeyLogger.logDialogAction("Visit timing warning", "Visit timing warning cancelled")
              showDialog.value = false
              onDismiss()
            }
          },
          content = { Text(stringResource(id = R.string.cancel).uppercase(Locale.ROOT)) }
        )
      },
      title = {
        Text(title)
      },
      text = {
        Text(message)
      }
    )
    // Keyed on Unit inside the visibility check, so it logs once per showing.
    LaunchedEffect(Unit) {
      journeyLogger.logDialogShown("Visit timing warning")
    }
  }
}

@Preview(group = "Visits", name = "Starting visit timing warning dialog")
@Composable
fun TimeWarningDialog_Preview() {
  // Builds the preview message from the due-by resource filled with sample values, with the
  // "today" resource nested as its last argument.
  val dueTime = stringResource(
    id = R.string.visit_due_by_dialog_message,
    "visit", "4 hours", "09:30", stringResource(
      id = R.string.datehelper_today,
      "visit"
    )
  )
  TimeWarningDialog(
    title = "OVERDUE",
    message = dueTime,
    showDialog = remember { mutableStateOf(true) },
    journeyLogger = UserJourneyLogger("", loggingContext()),
    onDismiss = {},
    onConfirm = {},
  )
}
