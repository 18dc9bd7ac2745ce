/*
 * Shows a modal medication-interval warning whose visibility comes from a MutableState<Boolean>
 * owned by the caller. While that state is true, an AlertDialog is composed with a red alert icon,
 * a message worded from LocalCustomisedTerms and an optional last-completed line. The only way out
 * is the OK button, because onDismissRequest is empty and outside taps or back presses do nothing.
 * A tap goes through a remembered throttler, logs the selection, sets the state to false and then
 * calls onClose.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypographyDefaults
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.utils.EventThrottler
import com.draremex.passsystem.ui.utils.throttler
import com.draremex.passsystem.ui.widgets.addSpacer

@Composable
fun MedicationIntervalWarningDialog(
    showDialog: MutableState<Boolean>,
    lastCompletedTime: String?,
    logger: UserJourneyLogger?,
    includeVisit: Boolean,
    onClose: () -> Unit
) {
    // Nothing is composed while the state is false, so setting it to true from outside recomposes
    // and brings up the dialog.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = {},
            title = { Title() },
            text = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The null contentDescription makes the icon decorative for accessibility
                    // services, so the title and message text carry the meaning.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_alert_settings_v1_svg),
                        contentDescription = null,
                        tint = Color(0xFFE31C4A)
                    )
                    Spacer(Modifier.width(10.dp))
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        MainMessage(includeVisit)
                        LastCompletedTime(lastCompletedTime)
                    }
                }
            },
            confirmButton = {
                ConfirmCta(onClose, logger, showDialog)
            },
            modifier = Modifier.padding(20.dp),
            shape = RoundedCornerShape(10.dp)
        )
    }
}

@Composable
private fun ConfirmCta(onClose: () -> Unit, logger: UserJourneyLogger?, showDialog: MutableState<Boolean>) {
    // remember keeps one throttler instance across recompositions, so any state it holds between
    // taps survives redraws.
    val singleClick = remember { EventThrottler.throttler() }
    // The click lambda is rebuilt only when one of its four keys changes, so a new onClose or
    // logger from the caller is picked up.
    TextButton(
        onClick = remember(
            singleClick,
            logger,
            showDialog,
            onClose
        ) {
            {
                singleClick.run {
                    logger?.logSelection("MedicationIntervalWarningDialog Back:no")
                    // The state is cleared before onClose runs, so the dialog is already leaving
                    // composition when the caller's callback executes.
                    showDialog.value = false
                    onClose()
                }
            }
        },
        modifier = Modifier.semantics {
            role = Role.Button
        },
        content = {
            Text(
                stringResource(R.string.pending_tasks_cta_ok),
            )
        }
    )
}

@Composable
private fun LastCompletedTime(lastCompletedTime: String?) {
    // With a null time, neither the spacer nor the text is composed, so no empty gap is left under
    // the message.
    lastCompletedTime?.let {
        addSpacer(15, Modifier)
        Text(
            text = stringResource(R.string.last_completed, it),
            style = TextStyle(
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.W300,
                fontStyle = FontStyle.Normal,
                fontFamily = AppTypographyDefaults.fontFamily,
                lineHeight = 24.sp,
            )
        )
    }
}

@Composable
private fun MainMessage(includeVisit: Boolean) {
    // The visit and customer terms are lowercased to sit mid-sentence; for example, a term
    // "Client" becomes "client".
    val terms = LocalCustomisedTerms.current
    // includeVisit picks the format that takes two arguments (visit, then customer); otherwise
    // only the customer term is substituted.
    Text(
        text = if (includeVisit) stringResource(
            R.string.message_medication_visit,
            terms.visit.lowercase(),
            terms.customer.lowercase()
        )

        else stringResource(
            R.string.message_medication,
            terms.customer.lowercase()
        ),
        style = TextStyle(
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.W300,
            fontStyle = FontStyle.Normal,
            fontFamily = AppTypographyDefaults.fontFamily,
            lineHeight = 24.sp,
        )
    )
}

/**
 * Internal visibility lets other composables in this module reuse the same title text and style.
 */
@Composable
internal fun Title() {
    Text(
        text = stringResource(R.string.title_medication_warning),
        style = TextStyle(
            color = Color.Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.W500,
            fontStyle = FontStyle.Normal,
            fontFamily = AppTypographyDefaults.fontFamily,
            lineHeight = 28.sp
        )
    )
}
