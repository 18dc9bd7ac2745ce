/*
 * Shows a modal warning that a medication can only be given once per interval, with an optional
 * line giving the last completion time, and closes it when the user confirms. The public dialog
 * composable reads the caller's showDialog state and renders nothing while it is false. ConfirmCta
 * is the only path that sets that state back to false, and it first logs the acknowledgement to
 * the journey logger and then calls the caller's onClose. MainMessage picks its wording from isDom
 * and from the customised terms supplied through LocalCustomisedTerms. Three previews render the
 * dialog already open in its variants.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.task.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.SingleEventsProcessor
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.get
import com.draremex.passsystem.ui.currentLogger
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

@Composable
fun MedicationIntervalWarningDialog(
    showDialog: MutableState<Boolean>,
    lastCompletedDateTime: String?,
    journeyLogger: UserJourneyLogger,
    isDom: Boolean,
    onClose: () -> Unit,
) {
    // The caller owns showDialog, and setting it to true shows the dialog. Because
    // onDismissRequest is empty, tapping outside or pressing back leaves the state true, so the
    // dialog stays until Confirm is pressed.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = {},
            buttons = {
                ConfirmCta(onClick = onClose, journeyLogger, showDialog)
            },
            modifier = Modifier.padding(20.dp),
            title = { Title() },
            text = {
                Row(horizontalArrangement = Arrangement.Start) {
                    // With contentDescription null, accessibility services skip the icon and read
                    // only the text beside it.
                    Icon(
                        painter = painterResource(id = R.drawable.warningicon),
                        contentDescription = null,
                        tint = Color(0xFFE31C4A),
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    // The message and the optional time stack vertically to the right of the icon
                    // and its spacer.
                    Column(verticalArrangement = Arrangement.Top) {
                        MainMessage(isDom)
                        LastCompletedTime(lastCompletedDateTime)
                    }
                }
            },
            shape = RoundedCornerShape(10.dp),
        )
    }
}

@Composable
private fun Title() {
    Text(
        text = stringResource(id = R.string.warning),
        style = TextStyle(
            color = Color.Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.W500,
            fontStyle = FontStyle.Normal,
            fontFamily = AppFontFamily,
            lineHeight = 28.sp,
        )
    )
}

@Composable
private fun MainMessage(isDom: Boolean) {
    // Both message variants embed these customised terms lowercased, so a customer term of
    // "Resident" is inserted as "resident".
    val entity = LocalCustomisedTerms.current
    // When isDom is true the string takes two arguments, visit then customer. Otherwise a
    // different string takes only the customer term.
    val text = if (isDom) {
        stringResource(
            id = R.string.medication_can_only_be_administered_once_interval,
            entity.visit.lowercase(),
            entity.customer.lowercase()
        )
    } else {
        stringResource(
            id = R.string.medication_can_only_be_administered_once_interval_resi,
            entity.customer.lowercase()
        )
    }

    Text(
        text = text,
        style = TextStyle(
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.W300,
            fontStyle = FontStyle.Normal,
            fontFamily = AppFontFamily,
            lineHeight = 24.sp,
        )
    )
}

@Composable
private fun LastCompletedTime(lastCompletedDateTime: String?) {
    // When lastCompletedDateTime is null, neither the spacer nor the text is emitted, so the
    // column holds only the main message. A non-null string is inserted into the resource exactly
    // as given, without parsing.
    lastCompletedDateTime?.let {
        Spacer(modifier = Modifier.height(15.dp))
        Text(
            text = stringResource(id = R.string.last_completed_at, it),
            style = TextStyle(
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.W300,
                fontStyle = FontStyle.Normal,
                fontFamily = AppFontFamily,
                lineHeight = 24.sp,
            )
        )
    }
}

@Composable
private fun ConfirmCta(
    onClick: () -> Unit,
    journeyLogger: UserJourneyLogger,
    showDialog: MutableState<Boolean>,
) {
    // remember keeps one processor from SingleEventsProcessor.get() across recompositions, so
    // every click on this button goes through the same instance.
    val singleEventsProcessor = remember { SingleEventsProcessor.get() }
    TextButton(
        onClick = {
            singleEventsProcessor.processEvent {
                // Inside the processed event the acknowledgement is logged first. Then showDialog
                // is cleared so the dialog leaves the composition, and onClick runs last, so the
                // caller's onClose sees the dialog already closed.
                journeyLogger.logEvent(
                    "MedicationIntervalWarning",
                    "Medication interval warning acknowledged"
                )
                showDialog.value = false
                onClick()
            }
        },
        modifier = Modifier
            .semantics(mergeDescendants = false) { contentDescription = "Confirm, button" }
    ) {
        // The semantics block above gives the button its own spoken description, "Confirm,
        // button". Changing this visible label does not change that description.
        Text("Confirm")
    }
}

@Preview(group = "Task Dialog", name = "Medication Interval Warning Dom")
@Composable
fun MedicationIntervalWarningDom_Preview() {
    // Each preview passes a remembered true state so the dialog shows at once, a logger built with
    // an empty first argument, and a no-op onClose.
    MedicationIntervalWarningDialog(
        showDialog = remember { mutableStateOf(true) },
        lastCompletedDateTime = null,
        journeyLogger = UserJourneyLogger("", currentLogger()),
        isDom = true,
        onClose = {}
    )
}

@Preview(group = "Task Dialog", name = "Medication Interval Warning Resi without time")
@Composable
fun MedicationIntervalWarningResiNoTime_Preview() {
    MedicationIntervalWarningDialog(
        showDialog = remember { mutableStateOf(true) },
        lastCompletedDateTime = null,
        journeyLogger = UserJourneyLogger("", currentLogger()),
        isDom = false,
        onClose = {}
    )
}

@Preview(group = "Task Dialog", name = "Medication Interval Warning Resi with time")
@Composable
fun MedicationIntervalWarningResi_Preview() {
    // Only this preview passes a time string, so it is the one that exercises the
    // LastCompletedTime branch.
    MedicationIntervalWarningDialog(
        showDialog = remember { mutableStateOf(true) },
        lastCompletedDateTime = "Yesterday at 09:38",
        journeyLogger = UserJourneyLogger("", currentLogger()),
        isDom = false,
        onClose = {}
    )
}

private const val DIALOG_NAME = "MedicationIntervalWarning"
