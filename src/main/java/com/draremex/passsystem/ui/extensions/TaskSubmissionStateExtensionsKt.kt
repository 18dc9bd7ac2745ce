/*
 * Maps each task submission state to a Compose color and to a 24 dp status icon. Both functions
 * apply the same rule first: a None task gets its overdue look only when dueState is OVERDUE and
 * suppressOverdue is false; otherwise None falls back to black or to the not-completed image.
 * Submitted states get their own colors and icons, while the attempted and unsubmitted states
 * share black in the color mapping but differ in their icons.
 */
package com.draremex.passsystem.ui.extensions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.passforcarenew.R
import com.draremex.passsystem.ui.screens.task.completion.compose.NotCompletedTaskImage
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import app.theme.AppTypographyDefaults

/**
 * Must run inside composition, because colorResource resolves the color against the current
 * context. Only None depends on the arguments; every other state maps to a fixed color.
 */
@Composable
fun TaskSubmissionState.toBackgroundColor(suppressOverdue: Boolean, dueState: TaskTimeState.TaskDueState): Color {
    return when (this) {
        TaskSubmissionState.None -> {
            // For example, None with dueState OVERDUE and suppressOverdue false gives red; the
            // same call with suppressOverdue true gives black.
            if (TaskTimeState.TaskDueState.OVERDUE == dueState && !suppressOverdue) {
                colorResource(id = app.passforcarenew.R.color.red_eb0033)
            } else {
                colorResource(id = app.passforcarenew.R.color.black)
            }
        }
        TaskSubmissionState.Attempted,
        TaskSubmissionState.CompleteUnsubmitted,
        TaskSubmissionState.IncompleteUnsubmitted -> {
            colorResource(id = app.passforcarenew.R.color.black)
        }
        TaskSubmissionState.IncompleteSubmitted -> {
            colorResource(id = app.passforcarenew.R.color.yellow_ffc800)
        }
        TaskSubmissionState.CompleteSubmitted -> {
            colorResource(id = app.passforcarenew.R.color.green_20d75d)
        }
    }
}

/**
 * Unlike the color mapping, dueState defaults to null here. Null never equals OVERDUE, so a caller
 * that omits it always gets the not-completed image for None.
 */
@Composable
fun TaskSubmissionState.ToCompletionIcon(
    suppressOverdue: Boolean,
    attemptCount: Int = 0,
    dueState: TaskTimeState.TaskDueState? = null
) {
    // Every branch uses this one size, including NotCompletedTaskImage, so all states draw their
    // icon at 24 dp.
    val imageSize = 24.dp

    when (this) {
        TaskSubmissionState.None -> {
            if (TaskTimeState.TaskDueState.OVERDUE == dueState && !suppressOverdue) {
                Image(
                    painter = painterResource(id = app.passforcarenew.R.drawable.ic_task_overdue),
                    contentDescription = "Overdue task, image",
                    modifier = Modifier.size(imageSize)
                )
            } else {
                NotCompletedTaskImage(imageSize)
            }
        }
        TaskSubmissionState.Attempted -> {
            // Box centers its children, and the text is drawn after the image, so the count sits
            // on top of the attempted icon.
            Box(
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = app.passforcarenew.R.drawable.ic_task_attempted),
                    contentDescription = "Attempted task, image",
                    modifier = Modifier.size(imageSize)
                )

                // Zero, which is the default, or a negative count shows the icon alone; a count of
                // 3 draws the digit 3 in bold 10 sp text.
                if (attemptCount > 0) {
                    Text(
                        text = attemptCount.toString(),
                        style = TextStyle(
                            color = Color(0xFFE31C4A),
                            fontSize = 10.sp,
                            fontFamily = AppTypographyDefaults.fontFamily,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 16.sp
                        )
                    )
                }
            }
        }
        TaskSubmissionState.CompleteUnsubmitted -> {
            Image(
                painter = painterResource(R.drawable.baseline_check_circle_submitted),
                contentDescription = "Completed in-progress task, image",
                modifier = Modifier.size(imageSize)
            )
        }
        TaskSubmissionState.IncompleteUnsubmitted -> {
            Image(
                painter = painterResource(id = R.drawable.baseline_cancel_submitted),
                contentDescription = "Incomplete in-progress task, image",
                modifier = Modifier.size(imageSize)
            )
        }
        TaskSubmissionState.IncompleteSubmitted -> {
            Image(
                painter = painterResource(id = R.drawable.ic_baseline_cancel_24),
                contentDescription = "Incomplete task, image",
                modifier = Modifier.size(imageSize)
            )
        }
        TaskSubmissionState.CompleteSubmitted -> {
            Image(
                painter = painterResource(id = R.drawable.ic_baseline_check_circle_24),
                contentDescription = "Completed task, image",
                modifier = Modifier.size(imageSize)
            )
        }
    }
}
