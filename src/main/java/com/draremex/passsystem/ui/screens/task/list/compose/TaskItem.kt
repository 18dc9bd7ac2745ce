/*
 * Builds the Compose rows for task lists. The generic TaskItem lays out a clickable row with a
 * title, an optional subtitle and a right-hand icon. Its left icon is drawn so that it straddles
 * the row's start edge. AttemptedTaskItem, the state-based TaskItem and FocusedVisitTaskItem turn
 * their data into those slots and pick colours, labels and icons from the submission state.
 * TaskStatusIcon draws the completion icon and, when there are attempts, a small count badge. The
 * left icon's width is only known after layout, so TaskItem keeps it in state and recomposes once
 * onSizeChanged reports the real size.
 */
package com.draremex.passsystem.ui.screens.task.list.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.extensions.toBackgroundColor
import com.draremex.passsystem.ui.extensions.toCompletionIcon
import com.draremex.passsystem.ui.extensions.toImage
import com.draremex.passsystem.ui.screens.task.TaskDateFormatter
import com.draremex.passsystem.ui.screens.task.completion.compose.AttemptedFocusedVisitItemTaskCompletionProvider
import com.draremex.passsystem.ui.screens.task.completion.compose.FocusedVisitItemState
import com.draremex.passsystem.ui.screens.task.completion.compose.FocusedVisitItemTaskCompletionProvider
import com.draremex.passsystem.ui.screens.task.completion.compose.QueuedFocusedVisitItemTaskCompletionProvider
import com.draremex.passsystem.ui.screens.task.completion.compose.TaggedInFocusedVisitItemTaskCompletionProvider
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.task.list.TaskAttempt
import com.draremex.passsystem.ui.screens.visit.list.compose.careworkerPhoto
import com.draremex.passsystem.ui.screens.visit.list.compose.cornerShape
import com.draremex.passsystem.ui.ui.theme.AppFontFamily
import helpers.ProfileInitialsHelper

/**
 * Title style for every row's task name, passed straight to the Text in the generic TaskItem.
 */
val titleStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.W600,
    fontStyle = FontStyle.Normal,
    fontFamily = AppFontFamily,
    lineHeight = 18.sp
)

/**
 * Subtitle style for dates, times and status labels; FocusedVisitTaskItem copies it and overrides
 * colour, italics and weight per submission state.
 */
val subtitleStyle = TextStyle(
    fontSize = 13.sp,
    fontWeight = FontWeight.W300,
    fontStyle = FontStyle.Normal,
    fontFamily = AppFontFamily,
    lineHeight = 16.sp
)



/**
 * Core row layout that every other item in this file delegates to. The outer Box holds the content
 * Row and, drawn after it, the left icon at CenterStart. Because the Row starts half an icon width
 * in, the caller's background begins at the icon's centre. Example with a 31dp icon: the icon
 * spans 16–47dp, the background starts at 31.5dp, and after 15.5dp plus 16dp of spacers the title
 * starts at 63dp.
 */
@Composable
fun TaskItem(
    modifier: Modifier = Modifier,
    taskName: String,
    bottomText: (@Composable () -> Unit)? = null,
    leftIcon: @Composable () -> Unit,
    rightIcon: @Composable () -> Unit,
    onTaskRecordClick: () -> Unit
) {
    // Density converts the pixel width reported by onSizeChanged into dp for the paddings.
    val density = LocalDensity.current
    // Measured width of the left icon, used to offset the content behind it
    val iconWidth = remember { mutableStateOf(24.dp) }
    // The 16dp start padding comes before clickable, so that margin does not react to taps, while
    // the overlapping icon area does.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp)
            .clickable {
                onTaskRecordClick()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier order matters: the half-icon start padding sits outside the caller's modifier,
        // so a background or border begins at the icon centre. The vertical and end paddings come
        // after it, so they fall inside that background.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = iconWidth.value / 2)
                .then(modifier)
                .padding(vertical = 12.dp)
                .padding(end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights 1 and 0.1 split the width left over by the Row between text and right icon,
            // about 91% to 9%.
            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                Row(horizontalArrangement = Arrangement.Start) {
                    // This half-icon spacer, added to the Row's half-icon padding, moves the text
                    // one full icon width past the start of the outer Box.
                    Spacer(Modifier.width(iconWidth.value / 2))
                    Spacer(Modifier.width(16.dp))
                    Column(verticalArrangement = Arrangement.Top) {
                        Text(
                            modifier = Modifier.semantics { contentDescription = taskName },
                            text = taskName, style = titleStyle
                        )
                        // A null bottomText leaves only the title in the column.
                        bottomText?.invoke()
                    }
                }
            }
            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(0.1f)
            ) {
                rightIcon()
            }
        }



        // Declared after the Row so it draws on top of the caller's background. CenterStart
        // centres it vertically against the whole row. Each size change writes the width to
        // iconWidth, which recomposes both paddings. An empty left icon measures 0, so the offsets
        // collapse to zero.
        Box(modifier = Modifier
            .align(Alignment.CenterStart)
            .onSizeChanged {
                with(density) {
                    iconWidth.value = it.width.toDp()
                }

            }) {
            leftIcon()
        }
    }


}

/**
 * Row for a past attempt. A missing taskDisplay gives an empty title, the subtitle is the task
 * start formatted by TaskDateFormatter, and the left icon is empty. The right icon shows the
 * careworker photo, with profile image None until the flow emits, and initials from
 * ProfileInitialsHelper.
 */
@Composable
fun AttemptedTaskItem(
    taskAttempt: TaskAttempt,
    onTaskRecordClick: (id: String, TaskType) -> Unit
) {

    return TaskItem(
        taskName = taskAttempt.task.taskDisplay ?: "",
        bottomText = {
            Text(
                text = TaskDateFormatter.print(taskAttempt.task.start),
                style = subtitleStyle
            )
        },
        leftIcon = {
        },
        rightIcon = {
            val careworkerInitials =
                ProfileInitialsHelper.initials(taskAttempt.careworkerDisplay)
            careworkerPhoto(
                image = taskAttempt.profileImage.collectAsState(
                    EntityProfileImage.None
                ).value,
                progress = 0f,
                taskAttempt.careworkerDisplay,
                careworkerInitials
            )
        }
    ) {
        // The click is forwarded only when both id and schema are present; otherwise the tap does
        // nothing.
        if (taskAttempt.task.id != null && taskAttempt.task.schema != null) {
            onTaskRecordClick(taskAttempt.task.id!!, taskAttempt.task.schema ?: TaskType.UNKNOWN)
        }
    }
}

/**
 * Row for a task state. The background colour comes from the submission state, clipped to
 * cornerShape. The subtitle is "start - end duration"; with a null duration it ends in a bare
 * trailing space. The profile image starts as Loading until its flow emits.
 */
@Composable
fun TaskItem(
    state: TaskStateModel<TaskInformationModel, TaskCompletionStateModel>,
    onTaskRecordClick: () -> Unit
) {
    val information = state.information
    val completion = state.completion

    return TaskItem(
        modifier = Modifier.background(
            color = completion.submissionState.toBackgroundColor(),
            shape = cornerShape
        ),
        taskName = information.taskName,
        bottomText = {
            Text(
                text = information.startTime + " - " + information.endTime + " " + (information.duration
                    ?: ""),
                style = subtitleStyle
            )
        },
        leftIcon = {
            TaskStatusIcon(state)
        },
        rightIcon = {
            careworkerPhoto(
                image = completion.profileImage.collectAsState(
                    EntityProfileImage.Loading
                ).value,
                progress = 0f,
                completion.careworkerDisplay,
                ProfileInitialsHelper.initials(
                    completion.careworkerDisplay
                )
            )
        },
        onTaskRecordClick = onTaskRecordClick
    )

}

/**
 * The Attempted state passes the attempt count into its own completion icon, using 0 when the
 * count is null, and gets no badge. Every other state centres its icon in a 31dp box and overlays
 * a count badge at the bottom-end corner.
 */
@Composable
fun <I : TaskInformationModel, C : TaskCompletionStateModel> TaskStatusIcon(state: TaskStateModel<I, C>) {
    var attemptCount = state.completion.attemptList?.count
    val completionState = state.completion.submissionState
    val backgroundColour = completionState.toBackgroundColor()
    if (TaskSubmissionState.Attempted == completionState) {
        completionState.toCompletionIcon(attemptCount ?: 0)
    } else {
        Box(Modifier.size(31.dp), contentAlignment = Alignment.Center) {
            completionState.toCompletionIcon()
            // The badge appears only for a positive count; a null or zero count shows the bare
            // icon.
            if (attemptCount != null && attemptCount > 0) {
                Box(Modifier.align(Alignment.BottomEnd), contentAlignment = Alignment.Center) {
                    val assetRes = R.drawable.ellipse
                    // A 14dp circle filled with the state's background colour at full alpha, so
                    // the badge covers the icon beneath even when that colour is translucent.
                    Image(
                        modifier = Modifier
                            .size(14.dp)
                            .background(
                                color = backgroundColour.copy(alpha = 1f),
                                shape = CircleShape
                            ),
                        painter = painterResource(assetRes), contentDescription = null
                    )
                    // The count is drawn in 7sp red over the ellipse drawable; counts above one
                    // digit have little room in 14dp.
                    Text(
                        text = attemptCount.toString(),
                        fontSize = 7.sp,
                        color = Color(0xFFE31C4A)
                    )

                }

            }
        }
    }
}

/**
 * Previews feed provider data into FocusedVisitTaskItem with a no-op click. This one takes
 * isTaggedIn from the provider item and casts its task state to the type FocusedVisitTaskItem
 * expects.
 */
@Preview(
    name = "Tagged in Focused Visit Task Item",
    backgroundColor = 0xFFFFFF,
    showBackground = true,
    showSystemUi = false,
    group = "Tasks"
)
@Composable
fun TaggedInFocusedVisitTaskItem_Preview(
    @PreviewParameter(TaggedInFocusedVisitItemTaskCompletionProvider::class) item: FocusedVisitItemState
) {
    Column {
        FocusedVisitTaskItem(
            state = item.taskState as TaskStateModel<TaskInformationModel, TaskCompletionStateModel>,
            isTaggedIn = item.isTaggedIn,
            isTaskInUploadQueue = false
        ) {}
    }
}

/**
 * The only preview with isTaskInUploadQueue set, so it shows the queue badge over the task type
 * icon.
 */
@Preview(
    name = "Queued Focused Visit Task Item",
    backgroundColor = 0xFFFFFF,
    showBackground = true,
    showSystemUi = false,
    group = "Tasks"
)
@Composable
fun QueuedFocusedVisitTaskItem_Preview(
    @PreviewParameter(QueuedFocusedVisitItemTaskCompletionProvider::class) state: TaskStateModel<TaskInformationModel, TaskCompletionStateModel.Default>
) {
    Column {
        FocusedVisitTaskItem(
            state = state,
            isTaggedIn = true,
            isTaskInUploadQueue = true
        ) {}
    }
}

/**
 * Baseline focused-visit preview: tagged in and not queued, so the left status icon shows and the
 * queue badge does not.
 */
@Preview(
    name = "Focused Visit Task Item",
    backgroundColor = 0xFFFFFF,
    showBackground = true,
    showSystemUi = false,
    group = "Tasks"
)
@Composable
fun FocusedVisitTaskItem_Preview(
    @PreviewParameter(FocusedVisitItemTaskCompletionProvider::class) state: TaskStateModel<TaskInformationModel, TaskCompletionStateModel.Default>
) {
    Column {
        FocusedVisitTaskItem(
            state = state,
            isTaggedIn = true,
            isTaskInUploadQueue = false
        ) {}
    }
}

/**
 * Same flags as the baseline preview, with data from the attempted provider to show the Attempted
 * label and icon.
 */
@Preview(
    name = "Attempted Focused Visit Task Item",
    backgroundColor = 0xFFFFFF,
    showBackground = true,
    showSystemUi = false,
    group = "Tasks"
)
@Composable
fun AttemptedFocusedVisitTaskItem_Preview(
    @PreviewParameter(AttemptedFocusedVisitItemTaskCompletionProvider::class) state: TaskStateModel<TaskInformationModel, TaskCompletionStateModel.Default>
) {
    Column {
        FocusedVisitTaskItem(
            state = state,
            isTaggedIn = true,
            isTaskInUploadQueue = false
        ) {}
    }
}



/**
 * Row for a task within a focused visit. Unsubmitted tasks get a coloured 1dp border and an italic
 * "pending upload" label. Attempted tasks get a green label. The left status icon appears only
 * when tagged in. The right slot shows the task type image with an optional upload-queue badge.
 */
@Composable
fun FocusedVisitTaskItem(
    state: TaskStateModel<TaskInformationModel, TaskCompletionStateModel>,
    isTaskInUploadQueue : Boolean,
    isTaggedIn: Boolean,
    onTaskRecordClick: () -> Unit
) {
    val information = state.information
    val completion = state.completion

    // Only the two unsubmitted states draw a border; any other state gets 0dp, so its grey colour
    // is never seen.
    val unsubmittedBorderWidth = when(completion.submissionState){
        TaskSubmissionState.CompleteUnsubmitted -> 1.dp
        TaskSubmissionState.IncompleteUnsubmitted -> 1.dp
        else -> 0.dp
    }
    // These colours match the pending-upload labels below: blue for complete, orange for
    // incomplete.
    val unsubmittedBorderColor = when(completion.submissionState){
        TaskSubmissionState.CompleteUnsubmitted -> colorResource(R.color.light_blue_600)
        TaskSubmissionState.IncompleteUnsubmitted -> colorResource(R.color.orange_theme_color)
        else -> colorResource(R.color.grey_border)
    }

    val shape = cornerShape

    return TaskItem(
        // Unsubmitted tasks get a border; the background follows the submission state
        modifier = Modifier
            .border(
                width = unsubmittedBorderWidth,
                shape = shape,
                color = unsubmittedBorderColor,
            )
            .background(
                color = completion.submissionState.toBackgroundColor(),
                shape = shape
            ),
        taskName = information.taskName,
        bottomText = {
            when(completion.submissionState) {
                // Both unsubmitted states show the same pending-upload string and differ only in
                // colour.
                TaskSubmissionState.IncompleteUnsubmitted -> {
                    Text(
                        text = stringResource(R.string.task_label_pending_upload),
                        style = subtitleStyle.copy(
                            color = colorResource(R.color.orange_theme_color),
                            fontStyle = FontStyle.Italic,
                            fontWeight = FontWeight.W600
                        )
                    )
                }
                TaskSubmissionState.CompleteUnsubmitted -> {
                    Text(
                        text = stringResource(R.string.task_label_pending_upload),
                        style = subtitleStyle.copy(
                            color = colorResource(R.color.light_blue_600),
                            fontStyle = FontStyle.Italic,
                            fontWeight = FontWeight.W600
                        )
                    )
                }
                // The attempted label is green italic at the subtitle's normal weight; any other
                // state shows no subtitle.
                TaskSubmissionState.Attempted -> {
                    Text(
                        text = stringResource(R.string.task_label_attempted),
                        style = subtitleStyle.copy(
                            color = colorResource(R.color.green_completed),
                            fontStyle = FontStyle.Italic,
                        )
                    )
                }
                else -> { }
            }
        },
        leftIcon = {
            if (isTaggedIn || completion.isTagged) {
                // Shown when either the caller's flag or the task's own isTagged is set; otherwise
                // the slot is empty and the measured icon width drops to 0.
                TaskStatusIcon(state)
            }
        },
        rightIcon = {
            // Task type icon in a 32dp box
            Box(
                modifier = Modifier.size(32.dp)
            ) {
                Box(modifier = Modifier.align(Alignment.CenterStart)) {
                    // The task type image is aligned to the start edge of the 32dp box, leaving
                    // the bottom-end corner free for the queue badge.
                    information.taskType.toImage()
                }
                // show pending upload icon if the item is in the upload queue
                if(isTaskInUploadQueue){
                    // A 16dp badge overlaid on the bottom-end corner of the task type icon.
                    Box(
                        modifier = Modifier
                            .height(16.dp)
                            .width(16.dp)
                            .align(Alignment.BottomEnd)
                    ) {
                        Image(
                            painterResource(R.drawable.ic_task_queue),
                            contentDescription = "Pending upload"
                        )
                    }
                }
            }
        },
        onTaskRecordClick = onTaskRecordClick
    )

}
