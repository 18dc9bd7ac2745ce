/*
 * Draws a visit's status icon by mapping each VisitCompletionStatus to an image of the given size,
 * 24 dp by default. Upcoming draws nothing, and None delegates to NotCompletedTaskImage. Complete
 * and incomplete states each use one icon whether submitted or not. Only InProgress reacts to
 * highlighted.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.completion.compose.NotCompletedTaskImage
import com.draremex.passsystem.ui.screens.visit.VisitCompletionStatus

@Composable
fun VisitStatusIcon(
    visitCompletionStatus: VisitCompletionStatus,
    highlighted: Boolean,
    size: Dp = 24.dp
) {
    // Any status not matched below falls into the empty else branch and draws nothing, just like
    // Upcoming.
    when(visitCompletionStatus) {
        VisitCompletionStatus.Upcoming -> {
            // Nothing to display as visit has not started
        }
        VisitCompletionStatus.None -> {
            NotCompletedTaskImage(size, "To do visit")
        }
        VisitCompletionStatus.InProgress -> {
            // For example, highlighted true picks hourglass_sand_white and false picks
            // hourglass_sand.
            val resourceId = if (highlighted) {
                R.drawable.hourglass_sand_white
            }
            else {
                R.drawable.hourglass_sand
            }

            // The contentDescription strings give screen readers a text label for each icon.
            Image(
                painter = painterResource(resourceId),
                contentDescription = "Visit in progress",
                modifier = Modifier.size(size)
            )
        }
        VisitCompletionStatus.Overdue -> {
            Image(
                painter = painterResource(R.drawable.time_out),
                contentDescription = "Visit overdue",
                modifier = Modifier.size(size)
            )
        }
        // Both submission states share check_all, so submission is not visible from this icon.
        VisitCompletionStatus.CompleteUnsubmitted, VisitCompletionStatus.CompleteSubmitted -> {
            Image(
                painter = painterResource(R.drawable.check_all),
                contentDescription = "Visit complete",
                modifier = Modifier.size(size)
            )
        }
        // Both submission states share the error drawable here as well.
        VisitCompletionStatus.IncompleteUnsubmitted, VisitCompletionStatus.IncompleteSubmitted -> {
            Image(
                painter = painterResource(R.drawable.error),
                contentDescription = "Visit incomplete",
                modifier = Modifier.size(size)
            )
        }
        else -> {}
    }
}
