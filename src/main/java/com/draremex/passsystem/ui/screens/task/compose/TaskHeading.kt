/*
 * Draws the header row of a task screen: a status icon, the visit name with the customer address,
 * the due and complete-by times, a last-attempt or last-completed row, and the customer picture
 * with an optional upload badge. TaskHeading reads the info and completion models out of
 * TaskStateModel, colours the whole row from the submission state, and hands the right-hand image
 * to ProfileImageAndUploadIcon. Both previews go through the same TaskHeading entry point, passing
 * null as the second argument of buildHeaderState. The text styles and colours at the bottom are
 * file-level values, and only greenColor is visible outside this file.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.VisitNameWithCustomer
import com.draremex.passsystem.ui.extensions.toBackgroundColor
import com.draremex.passsystem.ui.screens.customer.buildHeaderState
import com.draremex.passsystem.ui.screens.customer.compose.CustomerInfo
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.task.completion.compose.AttemptedTaskHeadingPreviewProvider
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskHeadingPreviewData
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskHeadingPreviewProvider
import com.draremex.passsystem.ui.screens.task.list.compose.taskStatusIcon
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

/**
 * Renders one preview per value that TaskHeadingPreviewProvider yields, with a no-op information
 * callback.
 */
@Composable
@Preview(name = "Heading", group = "Tasks", backgroundColor = 0xFFFFFF, showBackground = true)
fun TaskHeading_Preview(
    @PreviewParameter(TaskHeadingPreviewProvider::class) taskHeading: TaskHeadingPreviewData
) {
    TaskHeading(
        customerInfo = buildHeaderState(taskHeading.customer, null),
        customerImage = taskHeading.customerImage,
        isTaskInUploadQueue = taskHeading.isTaskInUploadQueue,
        taskStateModel = taskHeading.taskStateModel,
        lastCompletion = taskHeading.dateText,
        onInformationClicked = {}
    )
}

/**
 * Same wiring as the task preview, but takes its data from AttemptedTaskHeadingPreviewProvider and
 * lists it under its own preview group.
 */
@Composable
@Preview(name = "Heading", group = "Attempted Tasks", backgroundColor = 0xFFFFFF, showBackground = true)
fun AttemptedTaskHeading_Preview(
    @PreviewParameter(AttemptedTaskHeadingPreviewProvider::class) taskHeading: TaskHeadingPreviewData
) {
    TaskHeading(
        customerInfo = buildHeaderState(taskHeading.customer, null),
        customerImage = taskHeading.customerImage,
        isTaskInUploadQueue = taskHeading.isTaskInUploadQueue,
        taskStateModel = taskHeading.taskStateModel,
        lastCompletion = taskHeading.dateText,
        onInformationClicked = {}
    )
}

/**
 * Generic over the info and completion model types, so any TaskStateModel pairing can be passed
 * without casting. lastCompletion may be null; it is spoken as "Loading" and passed unchanged to
 * LastCompletedRow.
 */
@Composable
fun <I : TaskInformationModel, C : TaskCompletionStateModel> TaskHeading(
    customerInfo: CustomerInfo,
    customerImage: EntityProfileImage,
    isTaskInUploadQueue: Boolean = false,
    taskStateModel: TaskStateModel<I, C>,
    lastCompletion: String?,
    onInformationClicked: () -> Unit
) {
    val infoModel = taskStateModel.infoModel
    val taskCompletionStateModel = taskStateModel.completionStateModel
    // The row background depends only on the submission state, so a change of state recolours the
    // whole header.
    val backgroundColor = taskCompletionStateModel.submissionState.toBackgroundColor()
    val attempts = taskCompletionStateModel.attempts
    Row(
        modifier = Modifier
            .background(backgroundColor)
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        taskStatusIcon(taskStateModel)
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the text column all width left after the icon, the two spacers and the
        // 47dp image, which keeps the image pinned at the end of the row.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
            VisitNameWithCustomer(null, infoModel.name, customerInfo.address, titleStyle, true)
            Spacer(modifier = Modifier.height(height = 5.dp))
            Text(
                text = "Due ${infoModel.dueTime} " +
                        "| Complete by ${infoModel.completeByTime}",
                style = captionStyle,
                modifier = Modifier.clearAndSetSemantics {
                    contentDescription = "Due at ${infoModel.dueTime}, " +
                            "To be completed by ${infoModel.completeByTime}, " +
                            "Last completed: ${lastCompletion ?: "Loading"}, " +
                            "text"
                }
            )
            // A non-null attempts value picks LastAttemptRow with its period and title; otherwise
            // LastCompletedRow gets lastCompletion, which may still be null. Both rows share the
            // same information callback.
            if(attempts != null) {
                LastAttemptRow(
                    timePeriodFromToday = attempts.timePeriodFromToday,
                    title = attempts.title,
                    onInformationClicked = onInformationClicked
                )
            } else {
                LastCompletedRow(
                    timePeriodFromToday = lastCompletion,
                    onInformationClicked = onInformationClicked
                )
            }
        }
        Spacer(modifier = Modifier.width(8.dp))
        ProfileImageAndUploadIcon(customerImage, isTaskInUploadQueue, customerInfo)
    }
}

/**
 * Overlays an upload badge on the customer picture when the task is queued for upload.
 */
@Composable
fun ProfileImageAndUploadIcon(
    customerImage: EntityProfileImage,
    isTaskInUploadQueue: Boolean,
    customerInfo: CustomerInfo
) {
    // The outer box is the same 47dp as the picture, so the badge aligned BottomEnd sits over the
    // picture's lower corner instead of beside it.
    Box(modifier = Modifier.size(47.dp)) {
        Box(modifier = Modifier.align(Alignment.CenterStart)) {
            ProfilePicture(
                image = customerImage,
                size = 47.dp,
                displayName = customerInfo.displayName,
                address = customerInfo.address,
                showBorder = false
            )
        }
        // The badge is composed only while the task is in the upload queue, and it carries its own
        // content description for screen readers.
        if (isTaskInUploadQueue) {
            Box(
                modifier = Modifier
                    .size(16.dp) // size of the badge
                    .align(Alignment.BottomEnd)
            ) {
                Image(
                    painter = painterResource(R.drawable.cloud_upload),
                    contentDescription = "Pending upload",
                )
            }
        }
    }
}

/**
 * Line height equals font size, which keeps the title lines tight.
 */
private val titleStyle = TextStyle(
    fontFamily = AppFontFamily,
    fontWeight = FontWeight.W800,
    fontStyle = FontStyle.Normal,
    fontSize = 18.sp,
    lineHeight = 18.sp
)

/**
 * Its 16sp line height is larger than the 13sp font, which leaves room between caption lines.
 */
private val captionStyle = TextStyle(
    fontFamily = AppFontFamily,
    fontWeight = FontWeight.W300,
    fontStyle = FontStyle.Normal,
    fontSize = 13.sp,
    lineHeight = 16.sp
)

private val lightGreyColor = Color(233, 233, 233)

/**
 * Public, unlike the neighbouring colours, so code outside this file can read it.
 */
val greenColor = Color(33, 165, 34)

private val orangeColor = Color(240, 162, 5)
