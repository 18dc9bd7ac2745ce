/*
 * Styles a task row in a RecyclerView from the task's time state. It draws the task icon on a
 * tinted circle and picks a status icon and text colours for each due state. It also shows or
 * hides a retry counter and colours the row background. Subclasses supply the icon view, and the
 * other views are passed in on each call. setCompletionStatus maps each due state to a private
 * helper, which applies the icon and the colours.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.utils.TaskTimeState

abstract class BaseTaskViewHolder(
    open val containerView: View
) : RecyclerView.ViewHolder(containerView) {
    /**
     * Subclasses provide this view; both setTaskIcon and setVisitIcon draw into it.
     */
    abstract val actionListTaskIcon: ImageView

    open fun setTaskIcon(@DrawableRes source: Int, tint: Int) {
        actionListTaskIcon.let {
            it.setImageResource(source)
            // The icon image stays untinted; only the circle behind it takes the tint. If the
            // shape cannot be loaded, the old background is kept.
            ContextCompat.getDrawable(containerView.context, R.drawable.shape_circle)?.let { drawable ->
                val wrappedDrawable = DrawableCompat.wrap(drawable)
                // tint is a colour resource id, resolved to a colour here, not a colour int.
                DrawableCompat.setTint(wrappedDrawable,
                    ContextCompat.getColor(containerView.context, tint))
                it.background = wrappedDrawable
            }

        }
    }

    /**
     * Same steps as setTaskIcon, but the circle always takes the fixed blue colour, and subclasses
     * cannot override it.
     */
    fun setVisitIcon(@DrawableRes source: Int) {
        actionListTaskIcon.let {
            it.setImageResource(source)
            ContextCompat.getDrawable(it.context, R.drawable.shape_circle)?.let { drawable ->
                val wrappedDrawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(wrappedDrawable,
                    ContextCompat.getColor(containerView.context, R.color.taskReport_blue))
                it.background = wrappedDrawable
            }

        }
    }

    fun setCompletionStatus(
        taskTimeState: TaskTimeState,
        attemptsCount: Int?,
        taskStatusIcon: ImageButton,
        taskTime: TextView,
        taskTitle: TextView
    ) {
        // Status icons are only shown once there have been attempts
        val notStartedIcon = if (hasAttempts(attemptsCount)) R.drawable.timer else null
        // With no attempts both icons are null, so DUE, STARTED, LATER and OVERDUE rows hide the
        // status icon. For example, attemptsCount 0 hides it, and 2 on an overdue task shows the
        // timer.
        val startedIcon = if (hasAttempts(attemptsCount)) R.drawable.task_incomplete_icon else null

        when (taskTimeState.taskDueState) {
            // ERROR, DONE_COMPLETE and DONE_PARTIAL show a fixed icon whatever the attempt count
            // is.
            TaskTimeState.TaskDueState.ERROR -> {
                handleCompletionStatus(R.drawable.error,
                    R.color.nonCompliance,
                    R.color.white,
                    taskStatusIcon,
                    taskTime,
                    taskTitle,
                    taskTimeState.taskDueState)
            }

            TaskTimeState.TaskDueState.DUE,
            TaskTimeState.TaskDueState.STARTED,
            TaskTimeState.TaskDueState.LATER -> {
                handleCompletionStatus(startedIcon,
                    R.color.black,
                    R.color.white,
                    taskStatusIcon,
                    taskTime,
                    taskTitle,
                    taskTimeState.taskDueState)
            }

            TaskTimeState.TaskDueState.DONE_COMPLETE -> {
                handleCompletionStatus(R.drawable.task_status_complete,
                    R.color.black,
                    R.color.white,
                    taskStatusIcon,
                    taskTime,
                    taskTitle,
                    taskTimeState.taskDueState)
            }

            TaskTimeState.TaskDueState.DONE_PARTIAL -> {
                handleCompletionStatus(R.drawable.task_status_partial,
                    R.color.black,
                    R.color.white,
                    taskStatusIcon,
                    taskTime,
                    taskTitle,
                    taskTimeState.taskDueState)
            }

            // This is the only branch with a non-white time colour: the time text turns gold and
            // the title uses the overdue colour.
            TaskTimeState.TaskDueState.OVERDUE -> {
                handleCompletionStatus(notStartedIcon, R.color.overdue_task_title,
                    R.color.gold,
                    taskStatusIcon,
                    taskTime,
                    taskTitle,
                    taskTimeState.taskDueState)
            }
        }
    }

    /**
     * Every caller here passes both colours, so the defaults are never used.
     */
    private fun handleCompletionStatus(
        @DrawableRes icon: Int?,
        @ColorRes titleColor: Int = R.color.black,
        @ColorRes timeColor: Int = R.color.black,
        taskStatusIcon: ImageButton,
        taskTime: TextView,
        taskTitle: TextView,
        taskTimeState: TaskTimeState.TaskDueState
    ) {
        icon?.let {
            taskStatusIcon.isVisible = true
            taskStatusIcon.background = ContextCompat.getDrawable(this.containerView.context, it)
            // The content description is the enum name, for example "OVERDUE". When the icon is
            // hidden, the earlier background and description stay on the view.
            taskStatusIcon.contentDescription = taskTimeState.name
        } ?: run {
            taskStatusIcon.isVisible = false
        }
        taskTime.setTextColor(ContextCompat.getColor(this.containerView.context, timeColor))
        taskTitle.setTextColor(ContextCompat.getColor(this.containerView.context, titleColor))
    }

    /**
     * False for null, zero or negative counts.
     */
    internal fun hasAttempts(attemptsCount: Int?) = attemptsCount != null && attemptsCount > 0

    /**
     * A positive count is shown as its number; zero, negative or null hides the view. The text
     * colour is set even when the view is hidden.
     */
    fun setRetryCounter(attemptsCount: Int?, retryCounterView: TextView, taskTimeState: TaskTimeState) {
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

        // Apply color for Overdue tasks
        when (taskTimeState.taskDueState) {
            TaskTimeState.TaskDueState.OVERDUE -> {
                retryCounterView.setTextColor(ContextCompat.getColor(containerView.context, R.color.purple_500_white))
            }

            else -> {
                retryCounterView.setTextColor(ContextCompat.getColor(containerView.context, R.color.retryCounter_black))
            }
        }
    }

    /**
     * Overdue rows get a red background; every other state resets to the default colour, so a
     * recycled row does not stay red.
     */
    fun setBackground(taskTimeState: TaskTimeState) {
        when (taskTimeState.taskDueState) {
            TaskTimeState.TaskDueState.OVERDUE -> {
                containerView.setBackgroundColor(ContextCompat.getColor(containerView.context, R.color.red))
            }

            else -> {
                containerView.setBackgroundColor(ContextCompat.getColor(containerView.context,
                    R.color.default_status_color))
            }
        }
    }
}
