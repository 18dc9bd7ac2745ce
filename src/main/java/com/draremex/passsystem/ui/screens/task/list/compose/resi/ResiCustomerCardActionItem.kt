/*
 * Draws one task card as a box holding a task item layout, with the type icon on the left, a
 * status on the right and the display name as the title, highlighted for today's tasks. The click
 * goes to the layout's record click, and a star can be laid over the top-right corner.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.list.compose.TaskItemLayout
import com.draremex.passsystem.clean.domain.utils.TaskTimeState

@Composable
fun ResiCustomerCardActionItem(
    taskTimeState: TaskTimeState,
    taskType: TaskType,
    displayName: String,
    showStarIcon: Boolean,
    departmentProgress: Int?,
    isTodayTask: Boolean,
    isOverdueTask: Boolean,
    onClick: () -> Unit,
) = Box(
    modifier = Modifier.background(
        color = when (taskTimeState.taskDueState) {
            // The background tint follows only the due state in taskTimeState; the isOverdueTask
            // flag goes to the status instead.
            TaskTimeState.TaskDueState.OVERDUE -> Color(0xFFFBF5F5)
            else -> Color.White
        }
    ),
    contentAlignment = Alignment.TopStart
) {
    TaskItemLayout(
        leftIcon = { TaskTypeIcon(taskType) },
        rightIcon = {
            ResiStatus(
                taskTimeState,
                isOverdueTask,
                departmentProgress
            )
        },
        onTaskRecordClick = onClick,
        maxLines = 2,
        weight = 0.25f,
        horizontalPadding = 16,
        verticalPadding = 20,
        titleContent = {
            resiTaskTitle(
                titleText = displayName,
                isHighlighted = isTodayTask
            )
        }
    )

    // The star is drawn after the layout inside the box, so it sits on top of it, inset 8dp from
    // the top-right corner.
    if(showStarIcon) {
        Image(
            painter = painterResource(R.drawable.ic_star_icon),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 8.dp, end = 8.dp)
                .align(Alignment.TopEnd)
        )
    }
}
