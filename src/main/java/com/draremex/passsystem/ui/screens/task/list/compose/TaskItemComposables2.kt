/*
 * Renders the rows of a task list in Compose. Each public item composable builds its own title,
 * subtitle and left and right slot content, then hands them to TaskItemLayout, which arranges them
 * in one clickable row. The item composables are an attempted-task record, a focused visit task
 * and a plain task. TaskStatusIcon and FocusedItemSubText pick icons, labels and colours from the
 * task's TaskSubmissionState and due state, so one state drives border, background, label and icon
 * together. Careworker photos come from flows collected as state while the row is composed. Click
 * lambdas are remembered against their inputs so that recompositions reuse the same handler.
 */
package com.draremex.passsystem.ui.screens.task.list.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppTypographyDefaults
import app.ui.accessibility.DescriptionSetter

import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseSupplierDispatcher
import com.draremex.passsystem.clean.presentation.ui.barCodeScanner.ActionDispatcher
import com.draremex.passsystem.ui.extensions.toBackgroundColor
import com.draremex.passsystem.ui.extensions.ToCompletionIcon
import com.draremex.passsystem.ui.extensions.toImage
import com.draremex.passsystem.ui.screens.DelegatingAction
import com.draremex.passsystem.ui.screens.task.TaskTypeHelper
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.screens.task.completion.compose.WidgetCallback
import com.draremex.passsystem.ui.screens.task.list.TaskAttempt
import com.draremex.passsystem.ui.screens.visit.list.compose.CareworkerPhoto
import com.draremex.passsystem.ui.screens.visit.list.compose.badgeShape
import com.draremex.passsystem.clean.domain.utils.TaskTimeState

import com.draremex.passsystem.ui.utils.toInitials

import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel

/**
 * Used only by TaskItemLayout's default title Text; rows that pass titleContent style their own
 * title.
 */
val titleStyle: TextStyle = TextStyle(
    fontStyle = FontStyle.Normal,
    fontWeight = FontWeight.W600,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 18.sp,
    fontSize = 16.sp
)
/**
 * Base style for every subtitle here; FocusedItemSubText copies it with a colour and a heavier
 * weight instead of defining new styles.
 */
val subtitleStyle: TextStyle = TextStyle(
    fontStyle = FontStyle.Normal,
    fontWeight = FontWeight.W300,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 16.sp,
    fontSize = 13.sp
)

/**
 * Row for a past attempt of a task: the task start time is the subtitle, the careworker's photo or
 * initials sit on the right, and TaskItemComposables.imageLambda is on the left.
 */
@Composable
fun AttemptedTaskItem(
    taskAttempt: TaskAttempt,
    onTaskRecordClick: (id: String, taskType: TaskType)  -> Unit
) {
    // A null taskDisplay becomes an empty title, so TaskItemLayout still lays out its default
    // title Text.
    val title: String =  taskAttempt.task.taskDisplay ?: ""
    val content: @Composable () -> Unit =  TaskItemComposables.imageLambda
    // Formats only the task start with shortTimeFormatter; no end time or duration is shown for
    // attempts.
    val subtitle = @Composable {
        Text(
        text = TaskTypeHelper.shortTimeFormatter.print(taskAttempt.task.start) ,
        style = subtitleStyle
        )
    }
    val rightIcon = @Composable {
        // collectAsState starts from EntityProfileImage.None, so the photo receives None until the
        // flow emits a value.
        CareworkerPhoto(taskAttempt.careworkerDisplay,
            taskAttempt.careworkerDisplay.toInitials(),
            taskAttempt.careworkerProfileImage.collectAsState(EntityProfileImage.None).value
        )
    }
    // Remembered on both inputs so the handler keeps its identity across recompositions and is
    // rebuilt only when the attempt or callback changes; the trailing Unit makes the lambda return
    // Unit whatever invoke returns.
    val onClick: () -> Unit = remember(taskAttempt, onTaskRecordClick) { { ActionDispatcher(6, taskAttempt, onTaskRecordClick).invoke(); Unit } }

    TaskItemLayout(
        title = title,
        subtitle = subtitle,
        rightIcon = rightIcon,
        leftIcon = content,
        onTaskRecordClick = onClick)

}

/**
 * Subtitle line for a focused task: optional due text, then an italic state label.
 * IncompleteUnsubmitted gives the unsubmitted string in scarlet, CompleteUnsubmitted the same
 * string in dusky blue, and any state other than the three listed gives a null label, so only the
 * due text can show.
 */
@Composable
fun FocusedItemSubText(taskState: TaskSubmissionState, taskTimeState: TaskTimeState, hasTaskSchedule: Boolean, subText: String) {
    val (stateName, stateColor) = when (taskState) {
        TaskSubmissionState.CompleteUnsubmitted -> R.string.task_state_unsubmitted to R.color.dusky_blue
        TaskSubmissionState.IncompleteUnsubmitted -> R.string.task_state_unsubmitted to R.color.scarlet
        TaskSubmissionState.Attempted  -> R.string.task_state_attempted to R.color.dark_purple
        else -> {null to R.color.slate_grey}
    }
    // Overdue tasks get the scheduled string appended after a space, in dark purple; for example,
    // subText "09:00" becomes "09:00 " followed by that string. Any other due state keeps subText
    // unchanged in slate grey.
    val (due, dueColor) =  if (taskTimeState.taskDueState == TaskTimeState.TaskDueState.OVERDUE)  (subText + " " + stringResource(R.string.scheduled)) to  R.color.dark_purple else   subText to R.color.slate_grey
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        // The due text and its 10dp gap appear only when the task has a schedule; with no schedule
        // and a null label, the row renders empty.
        if (hasTaskSchedule) {
            Text(
                text = due, style = subtitleStyle.copy(
                    colorResource(dueColor), fontWeight = FontWeight.W600
                )
            )
            Spacer(modifier = Modifier.width(10.dp))
        }
        stateName?.let {
            // weight(1f) lets the label take whatever width remains after the due text and spacer.
            Text(
                modifier = Modifier.weight(1f),
                text =stringResource(it), style = subtitleStyle.copy(
                    colorResource(stateColor), fontWeight = FontWeight.W600, fontStyle = FontStyle.Italic
                )
            )
        }
    }
}
/**
 * Highlighted row for a task in a visit. The two unsubmitted states get a 1dp coloured border, the
 * background follows submission and due state, and the left status icon shows only when showStatus
 * is set or the task is already submitted.
 */
@Composable
fun FocusedVisitTaskItem(
    taskOverviewState: InformationState<TaskDetails, TaskStateModel>,
    showPending: Boolean,
    showStatus: Boolean,
    onTaskRecordClick: () -> Unit,
) {
    val taskOverview = taskOverviewState.information
    // with exposes taskSubmissionState and isSubmitted to the lambdas below; inside the nested
    // with further down, this@with selects this receiver.
    with(taskOverviewState.completionState) {
        val widthBorder = when (taskSubmissionState) {
            TaskSubmissionState.CompleteUnsubmitted -> 1.dp
            TaskSubmissionState.IncompleteUnsubmitted -> 1.dp
            else -> 0.dp
        }
        // Border colour pairs with the widths above: each unsubmitted state has its own colour and
        // every other state uses silver.
        val borderColor = when (taskSubmissionState) {
            TaskSubmissionState.CompleteUnsubmitted -> colorResource(R.color.dusky_blue)
            TaskSubmissionState.IncompleteUnsubmitted -> colorResource(R.color.scarlet)
            else -> colorResource(R.color.silver)
        }
        // The same shape is passed to both border and background so their outlines match.
        val shape = badgeShape
        TaskItemLayout(
            modifier = Modifier
                .border(
                    width = widthBorder,
                    color = borderColor,
                    shape = shape
                )
                .background(taskSubmissionState.toBackgroundColor(taskOverview.isAdHoc, dueState = taskOverview.taskTimeState.taskDueState), shape = shape),
            title = taskOverview.taskName,
            leftIcon = {
                if (showStatus || this@with.isSubmitted) {
                    TaskStatusIcon(taskOverviewState)
                }
            },
            rightIcon = {
                Box(modifier = Modifier.size(32.dp), contentAlignment = Alignment.TopStart) {
                    // The task type image is centred vertically at the start of a 32dp box; the
                    // pending badge overlays its bottom end.
                    Box(modifier = Modifier.align(Alignment.CenterStart)) {
                        taskOverview.taskType.toImage()
                    }
                    if (showPending) {
                        // The 16dp pending-upload badge is drawn only when showPending is true.
                        Box(modifier = Modifier.height(16.dp).width(16.dp).align(Alignment.BottomEnd)) {
                            Image(painter = painterResource(id = R.drawable.ic_upload_pending), contentDescription = "Pending upload")
                        }
                    }
                }
            },
            subtitle = {
                with(taskOverviewState.information) {
                    // hasSchedule, due and taskTimeState come from the task details via the with
                    // receiver, while the submission state comes from the outer completion state.
                    FocusedItemSubText(
                        taskOverviewState.completionState.taskSubmissionState,
                        taskTimeState,
                        hasSchedule,
                        due
                    )

                }
            },
            onTaskRecordClick = onTaskRecordClick
        )
    }
}

/**
 * Plain list row: the subtitle shows due, completeBy and an optional duration, the status icon
 * always shows on the left and the careworker on the right. Unlike the focused row, it has no
 * border.
 */
@Composable
fun TaskItem(state: InformationState<TaskDetails, TaskStateModel>, onTaskRecordClick: () -> Unit) {
    val taskOverview = state.information
    val subtitle: @Composable () -> Unit = {
        Text(
            text = "${taskOverview.due} - ${taskOverview.completeBy} ${taskOverview.duration ?: ""}",
            style = subtitleStyle
        )
    }
    val leftIcon: @Composable () -> Unit = {
        TaskStatusIcon(state)
    }
    val rightIcon = @Composable {
        with(state.completionState) {
            CareworkerPhoto(
                careworkerName = careworkerDisplay,
                careworkerInitials = careworkerDisplay.toInitials(),
                profilePictureState = careworkerProfilePicture.collectAsState(EntityProfileImage.Loading).value
            )
        }

    }
    TaskItemLayout(
        modifier = Modifier.background(
            color = state.completionState.taskSubmissionState.toBackgroundColor(
                taskOverview.isAdHoc,
                dueState = taskOverview.taskTimeState.taskDueState
            ),
            shape = badgeShape
        ),
        title = taskOverview.taskName,
        subtitle = subtitle,
        leftIcon = leftIcon,
        rightIcon = rightIcon,
        onTaskRecordClick = onTaskRecordClick
    )
}



// Clickable row: the left icon is overlaid at the start, the title/subtitle column fills the middle
// and the right icon sits at the end.
@Composable
fun TaskItemLayout(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: (@Composable () -> Unit)? = null,
    leftIcon: @Composable () -> Unit,
    rightIcon: @Composable () -> Unit,
    onTaskRecordClick: () -> Unit,
    maxLines: Int = Int.MAX_VALUE,
    onAction: () -> Unit = remember { {} },
    overflow: TextOverflow = TextOverflow.Clip,
    weight: Float = 0.1f,
    verticalPadding: Int = 12,
    horizontalPadding:Int = 16,
    titleContent: (@Composable () -> Unit)? = null
) {
    // Remembered on onTaskRecordClick so clickable gets a stable handler, rebuilt only when the
    // callback changes; the callback reaches the row through DelegatingAction with 10.
    val onClickConverter = remember(onTaskRecordClick) {
        { DelegatingAction(onTaskRecordClick, 10).invoke(); Unit }
    }
    // The outer Box is the click target, including its 16dp start padding; the left icon is drawn
    // last in this Box, so it sits above the row content.
    Box(modifier = Modifier.fillMaxWidth().padding(start = 16.dp).clickable(onClick = onClickConverter), contentAlignment = Alignment.TopStart) {
        // The caller's modifier applies after the start padding and before the vertical and end
        // padding, so a caller's background or border covers the content plus vertical and end
        // padding but not the 16dp and horizontalPadding start insets.
        Row(modifier = Modifier.fillMaxWidth().padding(start = horizontalPadding.dp)
            .then(modifier)
            .padding(vertical = verticalPadding.dp).padding(end = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // Both this box and the right icon box are weighted; with the default weight of 0.1f
            // the split is 1 to 0.1, about 91% of the width for text and 9% for the icon.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                Row(verticalAlignment = Alignment.Top) {
                    // These two spacers (horizontalPadding plus 16dp, 32dp by default) leave room
                    // for the left icon that the outer Box overlays at the start.
                    Spacer(modifier = Modifier.width(horizontalPadding.dp))
                    Spacer(modifier = Modifier.width(16.dp))
                    Column {
                        // A non-null titleContent replaces the default title entirely, so
                        // maxLines, overflow and onAction have no effect in that case.
                        if (titleContent != null) {
                            titleContent()
                        } else {
                            // Keyed on title so the semantics object is rebuilt when the title
                            // changes; a null title yields an empty string.
                            val titleSemantics = remember(title) { DescriptionSetter(title.orEmpty()) }
                            // onAction reaches the title only as onTextLayout, wrapped in a
                            // WidgetCallback with 1 and remembered per onAction.
                            val onTitleLaidOut: (TextLayoutResult) -> Unit = remember(onAction) { WidgetCallback(onAction, 1) }
                            Text(
                                text = title ?: "",
                                modifier = Modifier.semantics(properties = titleSemantics),
                                style = titleStyle,
                                maxLines = maxLines,
                                onTextLayout = onTitleLaidOut,
                                overflow = overflow,
                            )
                        }
                        subtitle?.invoke()
                    }
                }
            }
            // The right icon is aligned to the end of a box whose share of the row width is set by
            // weight.
            Box(modifier = Modifier.fillMaxWidth().weight(weight), contentAlignment = Alignment.CenterEnd) {
                rightIcon()
            }
        }
        // Centred vertically over the whole row and placed at its start, just inside the outer
        // Box's 16dp padding.
        Box(modifier = Modifier.align(Alignment.CenterStart)) {
           leftIcon()
        }
    }
}
/**
 * Draws the completion icon for a task. Attempted tasks get ToCompletionIcon with the attempt
 * count, or 0 when attemptDetails is null. Every other state gets the icon centred in a 31dp box,
 * plus a count badge when the count is above zero.
 */
@Composable
fun <I : TaskDetails, C : TaskStateModel> TaskStatusIcon(state: InformationState<I, C>) {
    // Uses the same colour as the row background; copy(1f) below forces full alpha so the badge
    // circle hides the icon beneath it.
    val surfaceColor = state.completionState.taskSubmissionState.toBackgroundColor(
        state.information.isAdHoc,
        state.information.taskTimeState.taskDueState
    )

    // attemptDetails may be null, so each use of info falls back with ?: 0.
    state.completionState.attemptDetails.let { info ->
        when (state.completionState.taskSubmissionState) {
            TaskSubmissionState.Attempted -> state.completionState.taskSubmissionState.ToCompletionIcon(
                state.information.isAdHoc,
                info?.count ?: 0
            )
            else -> Box(modifier = Modifier.size(31.dp), contentAlignment = Alignment.Center) {

                state.completionState.taskSubmissionState.ToCompletionIcon(
                    state.information.isAdHoc,
                    dueState = state.information.taskTimeState.taskDueState
                )
                // Badge with the number of attempts
                if (info?.count?:0 > 0) {
                    Box(modifier = Modifier.align(Alignment.BottomEnd), contentAlignment = Alignment.Center) {

                        Image(
                            modifier = Modifier
                                .size(14.dp)
                                .background(color = surfaceColor.copy(1f), shape = CircleShape),
                            painter = painterResource(id = R.drawable.ic_attempts_one),
                            contentDescription = null
                        )
                        Text(
                            text = (info?.count).toString(),
                            color = Color(0xFFE31C4A),
                            fontSize = 7.sp
                        )
                    }
                }
            }
        }
    }
}
