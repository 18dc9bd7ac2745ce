/*
 * Renders two parts of the visit screen: a row listing previous attempts, and a confirmation
 * dialog for cancelling a visit. AttemptDetails places an icon beside a heading followed by one
 * line per attempt. CancelVisitDialog is driven by a caller-owned MutableState flag and is
 * composed only while that flag is true. Each of its buttons runs the caller's callback, clears
 * the flag and logs the choice through UserJourneyLogger, and the dialog's appearance is logged
 * too. The customised visit term from LocalCustomisedTerms is inserted into every dialog string.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.utils.EventThrottler
import com.draremex.passsystem.ui.utils.throttler
import app.information.AttemptDetails
import java.util.Locale

@Composable
fun AttemptDetails(attemptDetails: AttemptDetails) {

    // Attempt lines use a smaller variant of the shared body style, while the heading keeps
    // visitBodyStyle unchanged.
    val style = visitBodyStyle.copy(fontSize = 14.sp, lineHeight = 20.sp)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(modifier = Modifier.width(5.dp))
        Image(painter = painterResource(id = R.drawable.ic_previous_attempts), contentDescription = "")
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "Previous Attempts", style = visitBodyStyle)
            // Each attempt gets its own spaced line in list order, formatted as "date, reason"; an
            // empty list leaves only the heading.
            for (attempt in attemptDetails.attempts) {
                Spacer(modifier = Modifier.height(5.dp))
                Text(text = "${attempt.date}, ${attempt.reason}", style = style)
            }
        }
    }
}

@Composable
fun CancelVisitDialog(
    showState: MutableState<Boolean>,
    screenName: String?,
    journeyLogger: UserJourneyLogger,
    onPositive: () -> Unit,
    onDismiss: () -> Unit
) {
    // Once a button sets the flag to false, the dialog and its LaunchedEffect leave composition,
    // so the next time the flag turns true the effect starts again and logs another showing.
    if (showState.value) {
        // For a term such as "Appointment", the title and detail text receive "appointment". The
        // button labels uppercase the whole formatted string with Locale.ROOT, so their casing
        // does not vary with the device locale. A null screenName becomes an empty argument in the
        // detail text.
        val visit: String = LocalCustomisedTerms.current.visit
        // Remembered, so both buttons share one dispatcher that survives recomposition while the
        // dialog stays shown; a fresh one is created each time the dialog re-enters composition.
        val eventDispatcher = remember { EventThrottler.throttler() }
        // The empty onDismissRequest means outside taps and back presses do nothing, so within
        // this function only the two buttons clear showState.
        AlertDialog(onDismissRequest = { },
            confirmButton = {
                val positiveButtonTitle = stringResource(R.string.v3_yes_cancel_visit, visit).uppercase(Locale.ROOT)
                TextButton(
                    onClick = {
                        eventDispatcher.run {
                            // Inside the dispatcher's run, the caller's callback runs first, then
                            // the flag is cleared, then the selection is logged with the
                            // uppercased label.
                            onPositive()
                            showState.value = false
                            journeyLogger.logSelectionAndDismiss("Cancel visit", positiveButtonTitle)
                        }
                    },
                    modifier = Modifier.semantics { role = Role.Button },
                    colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFFB02CF7)),
                ) { Text(text = positiveButtonTitle) }
            },
            dismissButton = {
                val negativeButtonTitle = stringResource(R.string.v3_no_continue, visit).uppercase(Locale.ROOT)
                TextButton(
                    onClick = {
                        eventDispatcher.run {
                            // Mirrors the confirm handler but calls onDismiss and logs the
                            // negative label as the selection.
                            onDismiss()
                            showState.value = false
                            journeyLogger.logSelectionAndDismiss("Cancel visit", negativeButtonTitle)
                        }
                    },
                    modifier = Modifier.semantics {
                        role = Role.Button
                        // Only this button sets an explicit content description, equal to its
                        // visible uppercased label.
                        contentDescription = negativeButtonTitle
                    },
                    colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFFB02CF7))
                ) { Text(text = negativeButtonTitle) }
            },
            title = {
                Text(
                    text = stringResource(R.string.v3_cancel_name_visit, visit.lowercase(Locale.ROOT)),
                    color = Color.Black,
                    style = VisitTextStyles.titleStyle
                )
            },
            text = {
                Text(
                    text = stringResource(
                        R.string.visdet_cancel_visit_dialog_detail_text,
                        visit.lowercase(Locale.ROOT),
                        screenName ?: "",
                        visit.lowercase(Locale.ROOT),
                        visit.lowercase(Locale.ROOT)
                    ),
                    color = Color.Black,
                    style = VisitTextStyles.bodyStyle
                )
            })
        // This runs as an effect when the dialog enters composition, so it logs once per showing
        // rather than on every recomposition.
        LaunchedEffect(Unit) {
            journeyLogger.logDialogShown("Cancel visit")
        }
    }
}
