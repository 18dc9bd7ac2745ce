/*
 * Draws a "Was this completed?" question with a No button and a Yes button on a rounded track.
 * TaskYesNoButtons reads a TaskSubmissionState to decide which side is selected and which colors
 * the track, buttons and text get, then draws two TaskYesNoButton rows. A tap reports a new state
 * through onStateChange, passed through the processEvent of one remembered processor. Nothing is
 * kept locally, so the look changes only when the caller passes the new state back in.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.SingleEventsProcessor
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.get
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState.Attempted
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState.CompleteSubmitted
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState.CompleteUnsubmitted
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState.IncompleteSubmitted
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState.IncompleteUnsubmitted
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState.None
import com.draremex.passsystem.ui.widgets.TextButtonLabel

/**
 * Selection changes only the spoken description here; the visual state comes entirely from
 * backgroundColor and textColor chosen by the caller.
 */
@Composable
fun TaskYesNoButton(
    label: String,
    icon: ImageVector,
    backgroundColor: Color,
    textColor: Color,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(18.dp)
    // Padding comes before background, so a 4dp strip of the track shows around each button. Clip
    // comes before clickable, so the touch feedback stays inside the rounded shape.
    Row(
        modifier = modifier
            .padding(4.dp)
            .background(backgroundColor, shape)
            .height(36.dp)
            .clip(shape)
            .clickable { onClick() }
            .clearAndSetSemantics {
                // This replaces the semantics of the icon and text inside, so they are read once
                // as a whole; for example, a selected "No" label is read as "Selected, No,
                // toggle".
                contentDescription =
                    (if (selected) "Selected, " else "") + "$label, toggle"
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No description is set because the row's semantics already name the button.
        Icon(icon, contentDescription = null, tint = textColor)
        Spacer(modifier = Modifier.width(8.dp))
        TextButtonLabel(text = label.uppercase(), color = textColor)
    }
}


@Composable
fun TaskYesNoButtons(taskSubmissionState: TaskSubmissionState, onStateChange: (TaskSubmissionState) -> Unit) {
    // Submitted and unsubmitted states select the same side; Attempted and None select neither.
    val selectedNo = taskSubmissionState == IncompleteSubmitted
            || taskSubmissionState == IncompleteUnsubmitted
    val selectedYes = taskSubmissionState == CompleteSubmitted
            || taskSubmissionState == CompleteUnsubmitted

    // The when has no else branch, so it must list every TaskSubmissionState value, and a new
    // state will not compile until it is mapped here and in the two whens below.
    val tracktBackground = when (taskSubmissionState) {
        Attempted, None -> Color(0xFFDDD9E4)
        CompleteSubmitted, CompleteUnsubmitted -> Color(0xFFE8F1E8)
        IncompleteSubmitted, IncompleteUnsubmitted -> Color(0xFFF2ECDF)
    }
    val noBackground = when (taskSubmissionState) {
        Attempted, None -> Color(0xFFEDECF1)
        // The side that is not chosen is transparent, so the track color shows through it.
        CompleteSubmitted, CompleteUnsubmitted -> Color.Transparent
        IncompleteSubmitted, IncompleteUnsubmitted -> Color(0xFFF0A205)
    }

    val yesBackground = when (taskSubmissionState) {
        Attempted, None -> Color(0xFFEDECF1)
        CompleteSubmitted, CompleteUnsubmitted -> Color(0xFF21A522)
        IncompleteSubmitted, IncompleteUnsubmitted -> Color.Transparent
    }

    // remember keeps the same processor across recompositions, so every tap goes through one
    // instance.
    val singleEvent = remember { SingleEventsProcessor.get() }

    Column(verticalArrangement = Arrangement.Top) {
        Text(
            text = "Was this completed?",
            style = textStyle, modifier = Modifier
                .fillMaxWidth()
                .clearAndSetSemantics { contentDescription = "Was this completed?, text" }
        )
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier
                .height(44.dp)
                .background(tracktBackground, RoundedCornerShape(22.dp)),
            horizontalArrangement = Arrangement.Start,
        ) {
            // textColorFor is given the literal "No" rather than the localized label, so it must
            // match the literal tested in textColorFor.
            TaskYesNoButton(
                label = stringResource(id = R.string.f_no),
                icon = Icons.Default.Close,
                backgroundColor = noBackground,
                textColor = textColorFor(taskSubmissionState, "No"),
                selected = selectedNo,
                modifier = Modifier.weight(1f),
                onClick = {
                    singleEvent.processEvent {
                        // A tap always reports IncompleteUnsubmitted, so tapping No while in
                        // IncompleteSubmitted moves the state back to unsubmitted.
                        onStateChange(IncompleteUnsubmitted)
                    }
                }
            )

            Spacer(modifier = Modifier.width(8.dp))

            // --- YES Button ---
            TaskYesNoButton(
                label = stringResource(id = R.string.f_yes),
                icon = Icons.Default.Check,
                backgroundColor = yesBackground,
                textColor = textColorFor(taskSubmissionState, "Yes"),
                selected = selectedYes,
                modifier = Modifier.weight(1f),
                onClick = {
                    singleEvent.processEvent {
                        onStateChange(CompleteUnsubmitted)
                    }
                }
            )
        }
    }
}

/**
 * Only the side that matches the state gets white text. For example, CompleteSubmitted with "Yes"
 * gives White, while "No" or any other string gives Black.
 */
fun textColorFor(model: TaskSubmissionState, label: String): Color {
    return when (model) {
        Attempted, None -> Color.Black
        CompleteSubmitted, CompleteUnsubmitted ->
            if (label == "Yes") Color.White else Color.Black
        IncompleteSubmitted, IncompleteUnsubmitted ->
            if (label == "No") Color.White else Color.Black
    }
}


/**
 * The preview renders once for each state the provider supplies; onStateChange does nothing, so
 * taps do not change it.
 */
@Preview
@Composable
fun TaskYesNoButtons_Preview(@PreviewParameter(TaskSubmissionStateProvider::class) taskYesNoButtonsModel: TaskSubmissionState) {
    TaskYesNoButtons(
        taskYesNoButtonsModel,
        onStateChange = { }
    )
}
