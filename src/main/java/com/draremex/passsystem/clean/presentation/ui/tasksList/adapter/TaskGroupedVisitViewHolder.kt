/*
 * Binds a visit row in the grouped task list. bind sets the title with an optional PRN marker, the
 * retry counter and a TaskTimeState computed as a visit task. It then applies the row's fixed
 * backgrounds, the tinted task icon and the upload badge. Order matters: setOpenedState and
 * setUploadBadge both write the title container's right margin, and setUploadBadge runs last, so
 * its value is the one kept. Clicks are logged and forwarded through the companion helpers.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import com.draremex.passsystem.clean.presentation.databinding.TaskGroupedVisitBinding
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.task.TaskGroupedModel
import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.utils.currentTime

class TaskGroupedVisitViewHolder(private val binding: TaskGroupedVisitBinding) :
    BaseVisitViewHolder(binding.root) {
    fun bind(
        task: TaskGroupedModel,
        itemClickListener: TasksAdapter.OnItemClickListener?
    ) {
        binding.taskTitle.text = if (task.isPrn()) "${task.displayName} (PRN)" else task.displayName
        // GONE removes the last row's divider and its space, unlike the INVISIBLE used by the task
        // rows.
        binding.divider.visibility = if (task.isLastOneInGroup) View.GONE else View.VISIBLE
        setRetryCounter(task.attempts, binding.actionListTaskRetryCounter)
        // Uses the stored end for every status and passes isVisitTask = true, which the grouped
        // task holder does not.
        val taskTimeState = TaskTimeState.calculateTaskTimeState(task.start, task.end, currentTime(), task.status, task.completionStatus, format = TaskTimeState.Format.ShortFormat, isVisitTask = true)
        // The time text is written here only for the done-complete and done-partial states.
        if (taskTimeState.taskDueState == TaskTimeState.TaskDueState.DONE_COMPLETE || taskTimeState.taskDueState == TaskTimeState.TaskDueState.DONE_PARTIAL) {
            binding.taskTime.text = taskTimeState.description
        }
        setCompletionStatus(taskTimeState, task.attempts, binding.taskStatusIcon, binding.taskTime)
        setOpenedState(task.isUploading)
        setTaskIcon(task.type.icon, task.type.color)
        setUploadBadge(task.isUploading)
        containerView.setOnClickListener {
            handleItemClick(
                this,
                task,
                itemClickListener,
                it
            )
        }
    }

    private fun setOpenedState(isUploading: Boolean) {
        binding.rowBackground.setBackgroundColor(
            containerView.context.resources.getColor(
                R.color.ui_task_list_row
            )
        )
        binding.cardBackground.setBackgroundResource(R.drawable.ui_background_task_group_header)
        // When not uploading this sets a 4dp margin and hides the badge; bind then calls
        // setUploadBadge, which sets the margin again.
        if (!isUploading) {
            (binding.taskTitleContainer.layoutParams as ViewGroup.MarginLayoutParams).rightMargin =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    containerView.context.resources.displayMetrics
                ).toInt()
            binding.uploadQueueBadge.visibility = View.GONE
        }
    }

    private fun setTaskIcon(@DrawableRes iconId: Int, color: Int) {
        binding.taskIcon.setImageResource(iconId)
        val iconBackground =
            ContextCompat.getDrawable(containerView.context, R.drawable.ui_background_task_icon)
        // If the background drawable cannot be loaded, the icon image is still set but its
        // background is left as it was.
        iconBackground?.let {
            val wrappedDrawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(
                wrappedDrawable,
                ContextCompat.getColor(containerView.context, color)
            )
            binding.taskIcon.background = wrappedDrawable
        }
    }

    private fun setUploadBadge(isUploading: Boolean) {
        // 24dp leaves room beside the title for the visible badge, 12dp otherwise; at density 2.0
        // that is 48px or 24px.
        binding.uploadQueueBadge.visibility = if (isUploading) View.VISIBLE else View.GONE
        (binding.taskTitleContainer.layoutParams as ViewGroup.MarginLayoutParams).rightMargin =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                if (isUploading) 24f else 12f,
                containerView.context.resources.displayMetrics
            ).toInt()
    }

    companion object {

        private fun handleItemClick(
            holder: TaskGroupedVisitViewHolder,
            task: TaskGroupedModel,
            itemClickListener: TasksAdapter.OnItemClickListener?,
            view: View
        ) {
            notifyItemClick(itemClickListener, task)
        }

        private fun notifyItemClick(
            itemClickListener: TasksAdapter.OnItemClickListener?,
            task: TaskGroupedModel
        ) {
            val taskType = task.type
            val taskId = task.id
            AppLogger.userFlow(
                TaskGroupedVisitViewHolder::class.java,
                "Clicked on $taskType task $taskId"
            )
            // A null visitTaskId is passed on as an empty string, and a null listener means the
            // click is only logged.
            itemClickListener?.onItemClick(task.id, task.visitTaskId ?: "", task.type, task.status)
        }
    }
}
