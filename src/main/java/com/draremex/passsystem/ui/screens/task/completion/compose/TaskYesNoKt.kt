/*
 * Draws a two-choice "Was this completed?" control that turns a TaskSubmissionState into colors
 * and reports taps back as new states. TaskYesNoButtons works out each side's background, tint and
 * selected flag from the state, then places two TaskYesNoButton pills side by side on a tinted
 * track, with buttonTextColor supplying the text and icon tint. The caller owns the state: taps
 * only call onStateChange, so the colors change only once the new state is passed back in.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.utils.EventThrottler
import com.draremex.passsystem.ui.utils.throttler
import com.draremex.passsystem.ui.widgets.TextButtonLabel
import com.draremex.passsystem.ui.widgets.addSpacer as verticalSpacer
import com.draremex.passsystem.ui.widgets.addSpacer

@Composable
fun TaskYesNoButton(
    label: String,
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    backgroundColor: Color,
    contentColor: Color,
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier, such as a weight, is applied first. The background is drawn before
    // clip and clickable, so the tap ripple stays inside the 18dp pill. The button remains
    // clickable whatever enabled is.
    val shape = RoundedCornerShape(18.dp)
    val itemModifier = modifier
        .padding(4.dp)
        .background(backgroundColor, shape)
        .height(36.dp)
        .clip(shape)
        .clickable { onClick() }
        .clearAndSetSemantics {
            contentDescription = label
            selected = enabled
        }

    Row(
        modifier = itemModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The description is null because the row's semantics already carry the label.
        Icon(icon, null, tint = contentColor)
        addSpacer(8, Modifier)
        TextButtonLabel(label.uppercase(), color = contentColor)
    }
}

@Composable
fun TaskYesNoButtons(
    state: TaskSubmissionState,
    showLabel: Boolean = true,
    onStateChange: (TaskSubmissionState) -> Unit
) {
    val grey = Color(0xFFEDECF1)
    // Both the Submitted and Unsubmitted variants count as selected. Any other state leaves both
    // flags false.
    val isNoEnabled = state == TaskSubmissionState.IncompleteSubmitted || state == TaskSubmissionState.IncompleteUnsubmitted
    val isYesEnabled = state == TaskSubmissionState.CompleteSubmitted || state == TaskSubmissionState.CompleteUnsubmitted

    // There are three cases: complete, incomplete, and any other state, which gets neutral colors.
    // For example, CompleteSubmitted gives a green-tinted track, a green Yes pill and a
    // transparent No pill.
    val menuColor = when (state) {
        TaskSubmissionState.CompleteSubmitted, TaskSubmissionState.CompleteUnsubmitted -> Color(0xFFE8F1E8)
        TaskSubmissionState.IncompleteSubmitted, TaskSubmissionState.IncompleteUnsubmitted -> Color(0xFFF2ECDF)
        else -> Color(0xFFDDD9E4)
    }
    // The unchosen side is transparent so the track color shows through. With no choice made, both
    // sides are grey.
    val noButtonColor = when (state) {
        TaskSubmissionState.CompleteSubmitted, TaskSubmissionState.CompleteUnsubmitted -> Color.Transparent
        TaskSubmissionState.IncompleteSubmitted, TaskSubmissionState.IncompleteUnsubmitted -> Color(0xFFF0A205)
        else -> grey
    }
    val yesButtonColor = when (state) {
        TaskSubmissionState.CompleteSubmitted, TaskSubmissionState.CompleteUnsubmitted -> Color(0xFF21A522)
        TaskSubmissionState.IncompleteSubmitted, TaskSubmissionState.IncompleteUnsubmitted -> Color.Transparent
        else -> grey
    }

    // Shared by both buttons so repeated taps are ignored
    val clickThrottler = remember { EventThrottler.throttler() }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        // When showLabel is false, the heading and its 8-unit spacer are both left out.
        if (showLabel) {
            Text(
                text = "Was this completed?",
                modifier = Modifier
                    .fillMaxWidth()
                    .clearAndSetSemantics { contentDescription = "Was this completed?" },
                style = labelTextStyle
            )
            verticalSpacer(8, Modifier)
        }

        Row(
            modifier = Modifier
                .height(44.dp)
                .background(
                    color = menuColor,
                    shape = RoundedCornerShape(22.dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TaskYesNoButton(
                label = stringResource(R.string.no),
                icon = Icons.Default.Close,
                backgroundColor = noButtonColor,
                contentColor = state.buttonTextColor("No"),
                enabled = isNoEnabled,
                modifier = Modifier.weight(1f),
                onClick = {
                    clickThrottler.run {
                        // A tap always yields an Unsubmitted state, even when the current state is
                        // Submitted or the same side is already chosen.
                        onStateChange(TaskSubmissionState.IncompleteUnsubmitted)
                    }
                }
            )

            addSpacer(8, Modifier)

            TaskYesNoButton(
                label = stringResource(R.string.yes),
                icon = Icons.Default.Check,
                backgroundColor = yesButtonColor,
                contentColor = state.buttonTextColor("Yes"),
                enabled = isYesEnabled,
                modifier = Modifier.weight(1f),
                onClick = {
                    clickThrottler.run {
                        onStateChange(TaskSubmissionState.CompleteUnsubmitted)
                    }
                }
            )
        }
    }
}

/**
 * Returns White only for the chosen side: "Yes" in a complete state or "No" in an incomplete
 * state. Every other pairing gives Black, including other states and any other label string. For
 * example, IncompleteSubmitted with "Yes" gives Black.
 */
fun TaskSubmissionState.buttonTextColor(label: String): Color {
    return when (this) {
        TaskSubmissionState.CompleteSubmitted, TaskSubmissionState.CompleteUnsubmitted -> {
            if (label == "Yes") Color.White else Color.Black
        }

        TaskSubmissionState.IncompleteSubmitted, TaskSubmissionState.IncompleteUnsubmitted -> {
            if (label == "No") Color.White else Color.Black
        }

        else -> Color.Black
    }
}
