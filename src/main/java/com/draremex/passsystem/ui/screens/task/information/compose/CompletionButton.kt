/*
 * Draws a task's bottom row: a status area on the left and an action button on the right.
 * CompletionButton reads the submission state and task details from InformationState. For outcome
 * tasks it shows a read-only star rating; otherwise it shows status text, with the text and the
 * button colour chosen from the submission state. A shared MutableState<Boolean> enables
 * MainButton when true, and replaces the active look with a disabled button and spinner when
 * false. CompletionButton sets it to true each time the lifecycle resumes.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect

import com.draremex.passsystem.R
import app.information.InformationState
import app.information.TaskStateModel
import app.information.TaskDetails
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.list.compose.headerTextStyle
import com.draremex.passsystem.ui.utils.EventThrottler
import com.draremex.passsystem.ui.utils.throttler
import com.draremex.passsystem.ui.widgets.CtaLoadingSpinner
import com.draremex.passsystem.ui.screens.widget.StarRating
import app.compose.wrappers.StarRatingDetail
import app.compose.wrappers.StarRatingItem
import app.theme.AppTypographyDefaults
import com.draremex.passsystem.ui.widgets.addSpacer

@Composable
fun CompletionButton(taskStateModel: InformationState<*, *>, state: MutableState<Boolean>, onClick: () -> Unit){
    val customisedTerms = LocalCustomisedTerms.current
    val taskSubmissionState = taskStateModel.completionState.taskSubmissionState
    val isInspectionMode = LocalInspectionMode.current
    // With a null key the effect is not restarted by recomposition, but its body runs on every
    // resume, re-enabling the button whenever the screen comes back to the foreground. In previews
    // the state is left alone so it shows the value the preview passes in.
    LifecycleResumeEffect(null) {
        if (!isInspectionMode) { state.value = true }
        // The API requires this block; leaving it empty means pausing never changes the button
        // state.
        onPauseOrDispose { }
    }
    Row (modifier = Modifier
        .fillMaxWidth()
        .padding(start = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically){
        Box(modifier = Modifier
            .fillMaxWidth()
            .weight(.5f), contentAlignment = Alignment.TopStart){
            Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Center) {
                Text(text = stringResource(id = R.string.click_for_details), style = bodyTextStyle)
                // Both checks must hold for the rating; any other combination of details and
                // completion state falls through to the status text.
                if (taskStateModel.information is TaskDetails.Outcome && taskStateModel.completionState is TaskStateModel.OutcomeTaskState) {
                    val completionModal = taskStateModel.completionState as TaskStateModel.OutcomeTaskState
                    OutcomeTrackingRating(
                        taskSubmissionState,
                        completionModal.selectedStatementIndex,
                        (taskStateModel.information as TaskDetails.Outcome).statements
                    )
                } else {
                    // Only the two incomplete states get incompleteColor; every other state,
                    // including unknown ones, gets completeColor.
                    TaskStatus(
                        when (taskSubmissionState) {
                            TaskSubmissionState.IncompleteSubmitted -> incompleteColor
                            TaskSubmissionState.IncompleteUnsubmitted -> incompleteColor
                            else -> completeColor
                        }, customisedTerms.task
                    )
                }
            }
        }
        // Weights of 0.5 and 1 split the row one third to the status area and two thirds to the
        // button.
        Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
            MainButton(
                label = customisedTerms.careNotes,
                state,
                containerColor = when (taskSubmissionState) {
                    TaskSubmissionState.IncompleteSubmitted -> {
                        incompleteColor
                    }
                    TaskSubmissionState.IncompleteUnsubmitted -> {
                        incompleteColor
                    }
                    else -> {
                        completeColor
                    }
                },
                onClick
            )
        }
    }
}
/**
 * Line height equals font size, so lines of body text sit tightly together.
 */
val bodyTextStyle = TextStyle(
    color = Color(0x33, 0x33, 0x33),
    fontSize = 16.sp,
    fontWeight = FontWeight(300),
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 16.sp,
)
/**
 * Shared by the status text and the button so both show the same colour for a given submission
 * state.
 */
val incompleteColor = Color(0xf0, 0xa2, 0x05)
val completeColor = Color(0x21, 0xa6, 0x21)

@Composable
fun MainButton(label: String, state: MutableState<Boolean>, containerColor: Color, onClick: () -> Unit) {
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = Color.White,
        disabledContainerColor = colorResource(id = R.color.disabledButtonContainer_color),
    )
    // Remembered so one throttler instance lasts across recompositions and sees successive clicks.
    val throttler = remember { EventThrottler.throttler() }
    // The click lambda checks state.value again and runs onClick through the throttler. It is
    // rebuilt only when state, throttler or onClick change.
    Button(
        modifier = Modifier,
        onClick = remember(state, throttler, onClick) { { if(state.value) throttler.run { onClick() } } },
        enabled = state.value,
        shape = RoundedCornerShape(5.dp),
        colors = buttonColors
    ) {
        // The colour is chosen from state.value explicitly so the label matches the button's
        // enabled or disabled colours.
        Text(
            text = stringResource(id = R.string.button_label, label),
            color = if(state.value) buttonColors.contentColor else buttonColors.disabledContentColor,
            textAlign = TextAlign.Center,
            style = headerTextStyle
        )
        // While disabled, a spacer of 10 and a non-enabled spinner follow the label.
        if (!state.value) {
            addSpacer(10, modifier = Modifier)
            CtaLoadingSpinner(colors = buttonColors, enabled = false)
        }
    }
}

@Composable
fun OutcomeTrackingRating(taskSubmissionState: TaskSubmissionState, selectedIndex: Int, statement: ArrayList<TaskDetails.Outcome.Statement>){
    // A rating appears only for CompleteUnsubmitted with a selection; with selectedIndex -1
    // nothing is drawn.
    if(taskSubmissionState == TaskSubmissionState.CompleteUnsubmitted && selectedIndex > -1) {
        val items = ArrayList<StarRatingDetail>()
        // One star entry per statement, in order, so selectedIndex as startingIndex points at the
        // matching statement's score.
        statement.forEach {
            items.add(StarRatingDetail(label =  null, ratingValue = it.score, labelTextColorId=R.color.starcircle))
        }
        // No index callback, so the stars only show the rating.
        StarRating(
            data = StarRatingItem(detail = items, startingIndex = selectedIndex, starSize = 20.dp),
            showSelectionDescription = false
        )
    }
}

@Composable
fun TaskStatus(color: Color, status: String) {
    // The customised task term is put into the status_indicator string.
    Text(
        text = stringResource(id = R.string.status_indicator, status),
        color = color,
        style = statusTextStyle
    )
}
/**
 * No colour is set here; TaskStatus supplies it on each call.
 */
val statusTextStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight(400),
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 22.sp,
)
