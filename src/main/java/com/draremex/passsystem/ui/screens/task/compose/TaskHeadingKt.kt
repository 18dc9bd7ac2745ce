/*
 * Draws the coloured heading of a task screen: a row holding the task status icon, a text column
 * with the task and customer names, the due-time line and either a last-attempt or last-completed
 * row, and finally the customer's picture. TaskHeading takes the task details and completion state
 * out of the InformationState and hands each piece to the smaller composables below. The heading
 * background comes from the submission state together with whether the task is ad hoc and its due
 * state. The two text styles at the end are used by the title and by the time line.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.information.InformationState
import app.information.TaskDetails
import app.theme.AppTypographyDefaults
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.extensions.toBackgroundColor
import com.draremex.passsystem.ui.screens.VisitNameWithCustomer
import com.draremex.passsystem.ui.screens.customer.compose.CustomerInfo
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMeasurements
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureUser
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.screens.task.list.compose.TaskStatusIcon
import com.draremex.passsystem.clean.domain.utils.TaskTimeState

private val LightGreyColor = Color(233, 233, 233)

/**
 * Public, unlike the two grey and orange colours beside it, so code outside this file can read it.
 */
val SuccessGreenColor = Color(33, 165, 34)

private val WarningOrangeColor = Color(240, 162, 5)

/**
 * Only informationModel and completionStateModel are read from the star-projected state.
 * onInformationClicked goes to whichever of the two rows at the bottom of the column is shown.
 */
@Composable
fun TaskHeading(
    customerInfo: CustomerInfo,
    image: EntityProfileImage,
    pendingUpload: Boolean,
    informationState: InformationState<*, *>,
    description: String,
    onInformationClicked: () -> Unit) {

    val taskDetails = informationState.informationModel
    val completionStateModel = informationState.completionStateModel

    val taskSubmissionState: TaskSubmissionState = completionStateModel.taskSubmissionState
    val attemptDetails = completionStateModel.attemptDetails

    // The same submission state can give different colours depending on whether the task is ad hoc
    // and on its due state; the mapping is done by toBackgroundColor.
    val backgroundColor: Color = taskSubmissionState.toBackgroundColor(taskDetails.isAdHoc, taskDetails.taskTimeState.taskDueState)

    Row(
        Modifier
            .background(backgroundColor)
            .padding(12.dp),
        Arrangement.Start,
            Alignment.Top)
    {
        TaskStatusIcon(state = informationState)
        Spacer(Modifier.width(16.dp))
        // Weight 1f gives this column all the width left after the icon, the two spacers and the
        // fixed 47dp picture, so long names wrap instead of pushing the picture off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            VisitNameWithCustomer(Modifier, taskDetails.taskName, customerInfo.name, TitleTextStyle, true)
            Spacer(Modifier.height(5.dp))
            TaskTime(taskDetails = taskDetails, description = description)
            // A missing attempt list entry or date becomes an empty string, so the attempt row
            // never receives null; without attempt details the completed row is shown with the
            // task description.
            if (attemptDetails != null) {
                LastAttemptRow(attemptDetails.count, attemptDetails.attempts.lastOrNull()?.date.orEmpty(), onInformationClicked)
            } else {
                LastCompletedRow(description, onInformationClicked)
            }
        }
        Spacer(Modifier.width(8.dp))
        ProfileImageAndUploadIcon(image, pendingUpload, customerInfo)

    }
}

@Composable
fun ProfileImageAndUploadIcon(
    image: EntityProfileImage,
    pendingUpload: Boolean,
    customerInfo: CustomerInfo) {

    // The badge is drawn inside the same 47dp box as the picture, so it overlaps the picture's
    // bottom-right corner instead of taking extra space.
    val totalImageSizeDp = 47.dp
    val uploadIconSizeDp = 16.dp

    val profileImageMeasurements = ProfilePictureMeasurements(size = totalImageSizeDp)

    // highRisk is always passed as false from this heading.
    val user = ProfilePictureUser(
        pictureState = image,
        initials = customerInfo.initials,
        name = customerInfo.name,
        highRisk = false)

    Box(
        Modifier.size(totalImageSizeDp)) {

        Box(Modifier.align(Alignment.CenterStart)) {
            ProfilePicture(profileImageMeasurements, user)
        }

        // The badge exists only while pendingUpload is true.
        if (pendingUpload) {
            Box(Modifier.size(uploadIconSizeDp).align(Alignment.BottomEnd)) {
                Image(
                    painter = painterResource(R.drawable.ic_documents_synced_1),
                    contentDescription = "Pending upload")
            }
        }
    }
}


@Composable
fun TaskTime(taskDetails: TaskDetails, description: String) {
    var text: String
    var textStyle: TextStyle

    val hasSchedule = taskDetails.hasSchedule

    // Both conditions must hold: an overdue task without a schedule falls to the plain line. With
    // due "10:00" the overdue text is "10:00 " followed by the overdue string, in the error colour
    // at weight 500.
    if (hasSchedule && TaskTimeState.TaskDueState.OVERDUE == taskDetails.taskTimeState.taskDueState) {
        text = taskDetails.due + " " + stringResource(R.string.task_overdue)
        val textColor = colorResource(id = R.color.error_color)
        textStyle = BodyTextStyle.copy(color = textColor, fontWeight = FontWeight.W500)
    } else {
        textStyle = BodyTextStyle
        text = "Due ${taskDetails.due} | Complete by ${taskDetails.completeBy}"
    }

    // Replaces the text's semantics with a single description built from the time text and the task description
    val clearSemantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit = remember(text, description) {
        { contentDescription = "$text $description" }
    }

    // The visible text stays as is, but a screen reader reads the single description, such as "Due
    // 09:00 | Complete by 11:00 Dressing change".
    Text(
        modifier = Modifier.clearAndSetSemantics(clearSemantics),
        text = text,
        style = textStyle
    )
}

/**
 * Line height equals the 18sp font size, so wrapped titles sit tightly.
 */
val TitleTextStyle = TextStyle(
    fontSize = 18.sp,
    fontWeight = FontWeight.W800,
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 18.sp,
)

/**
 * The overdue style in TaskTime copies this one, changing only colour and weight.
 */
val BodyTextStyle = TextStyle(
    fontSize = 13.sp,
    fontWeight = FontWeight.W300,
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 16.sp,
)
