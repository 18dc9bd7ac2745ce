/*
 * Styles a visit row in a RecyclerView. It picks a status icon and a time colour for each due
 * state and shows or hides a retry counter. All views are passed in on each call.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.utils.TaskTimeState

open class BaseVisitViewHolder(
    val containerView: View
) : RecyclerView.ViewHolder(containerView) {
    fun setCompletionStatus(
        taskTimeState: TaskTimeState,
        attemptsCount: Int?,
        taskStatusIcon: ImageButton,
        taskTime: TextView
    ) {
        // Unlike task rows, both choices fall back to the calendar icon, so a visit's status icon
        // is shown for every due state. For example, with 0 attempts an overdue visit shows the
        // calendar, and with 1 attempt it shows the timer.
        val notStartedIcon = if (hasAttempts(attemptsCount)) R.drawable.timer else R.drawable.task_incomplete_icon_calendar
        val startedIcon = if (hasAttempts(attemptsCount)) R.drawable.task_incomplete_icon else R.drawable.task_incomplete_icon_calendar

        when (taskTimeState.taskDueState) {
            TaskTimeState.TaskDueState.ERROR -> {
                handleCompletionStatus(R.drawable.error,
                    R.color.nonCompliance,
                    taskStatusIcon,
                    taskTime)
            }

            TaskTimeState.TaskDueState.DONE_COMPLETE -> {
                handleCompletionStatus(R.drawable.visit_icon_green, R.color.black, taskStatusIcon, taskTime)
            }

            TaskTimeState.TaskDueState.DONE_PARTIAL -> {
                handleCompletionStatus(R.drawable.visit_partial_status_icon,
                    R.color.black,
                    taskStatusIcon,
                    taskTime)
            }

            TaskTimeState.TaskDueState.OVERDUE -> {
                // Overdue is the only state that colours the time text purple; the other states
                // use black, except ERROR.
                handleCompletionStatus(notStartedIcon, R.color.purple_200, taskStatusIcon, taskTime)
            }

            TaskTimeState.TaskDueState.DUE,
            TaskTimeState.TaskDueState.STARTED,
            TaskTimeState.TaskDueState.LATER -> {
                handleCompletionStatus(startedIcon, R.color.black, taskStatusIcon, taskTime)
            }
        }
    }

    /**
     * Sets only the icon background and the time colour. There is no content description and no
     * title colour, unlike the task row.
     */
    private fun handleCompletionStatus(
        @DrawableRes startTaskIcon: Int?,
        @ColorRes color: Int = R.color.black,
        taskStatusIcon: ImageButton,
        taskTime: TextView
    ) {
        startTaskIcon?.let {
            taskStatusIcon.isVisible = true
            taskStatusIcon.background = ContextCompat.getDrawable(this.containerView.context, it)
        } ?: run {
            taskStatusIcon.isVisible = false
        }
        taskTime.setTextColor(ContextCompat.getColor(this.containerView.context, color))
    }

    private fun hasAttempts(attemptsCount: Int?) = attemptsCount != null && attemptsCount > 0

    /**
     * Same show or hide rule as the task row's counter, but the text colour is never changed.
     */
    fun setRetryCounter(attemptsCount: Int?, retryCounterView: TextView) {
        attemptsCount?.let {
            if (it > 0) {
                retryCounterView.isVisible = true
                retryCounterView.text = "$it"
            } else {
                retryCounterView.isVisible = false
            }
        } ?: run {
            retryCounterView.isVisible = false
        }
    }
}
