/*
 * Turns a TaskSubmissionState into its visual form: ToCompletionIcon draws a 24 dp status icon,
 * overlaying an attempt count for Attempted, and toBackgroundColor picks a background colour. Both
 * are composables because they read resources, so they can only be called from composition. The
 * when in toBackgroundColor is an expression, so any new state must be mapped there before the
 * code compiles.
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
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.screens.task.completion.compose.notCompletedTaskImage
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

@Composable
fun TaskSubmissionState.ToCompletionIcon(noOfAttempts: Int = 0) {
    // Shared by every branch and passed to notCompletedTaskImage, so all icons render at the same
    // size.
    val taskIconSize = 24.dp
    when (this) {
        TaskSubmissionState.None -> {
            notCompletedTaskImage(taskIconSize)
        }
        TaskSubmissionState.Attempted -> {
            // Box centres its children on top of each other, so the count text is drawn over the
            // image.
            Box(contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(id = R.drawable.ic_light_in_progress),
                    contentDescription = "Attempted task, image",
                    modifier = Modifier.size(size = taskIconSize)
                )

                // The default of 0 hides the count; for example, 3 attempts show "3" in red bold
                // 10 sp over the icon, while 0 or a negative value shows the image only.
                if (noOfAttempts > 0) {
                    Text(
                        text = "$noOfAttempts",
                        style = TextStyle(
                            color = Color(0xFFE31C4A),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontFamily,
                            lineHeight = 16.sp
                        )
                    )
                }
            }
        }
        TaskSubmissionState.CompleteUnsubmitted -> {
            Image(
                painter = painterResource(id = R.drawable.ic_light_submit_done),
                contentDescription = "Completed in-progress task, image",
                modifier = Modifier.size(size = taskIconSize)
            )
        }
        TaskSubmissionState.IncompleteUnsubmitted -> {
            Image(
                painter = painterResource(id = R.drawable.ic_light_submit_not_done),
                contentDescription = "Incomplete in-progress task, image",
                modifier = Modifier.size(size = taskIconSize)
            )
        }
        // Submitted states use the offloaded drawables and unsubmitted ones the submit drawables;
        // completeness picks the done or not-done variant.
        TaskSubmissionState.IncompleteSubmitted -> {
            Image(
                painter = painterResource(id = R.drawable.ic_light_offloaded_not_done),
                modifier = Modifier.size(size = taskIconSize),
                contentDescription = "Incomplete task, image"
            )
        }
        TaskSubmissionState.CompleteSubmitted -> {
            Image(
                painter = painterResource(id = R.drawable.ic_light_offloaded),
                contentDescription = "Completed task, image",
                modifier = Modifier.size(size = taskIconSize)
            )
        }
    }
}

@Composable
fun TaskSubmissionState.toBackgroundColor(): Color {
    // Only submission splits the colours: None and the three unsubmitted states share purple, and
    // completeness separates orange from green only after submission.
    return when (this) {
        TaskSubmissionState.None,
        TaskSubmissionState.Attempted,
        TaskSubmissionState.CompleteUnsubmitted,
        TaskSubmissionState.IncompleteUnsubmitted -> colorResource(id = R.color.light_purple)
        TaskSubmissionState.IncompleteSubmitted -> colorResource(id = R.color.light_orange)
        TaskSubmissionState.CompleteSubmitted -> colorResource(id = R.color.light_green)
    }
}
