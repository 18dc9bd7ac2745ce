/*
 * Binds one completed task row. bind computes a single short-format TaskTimeState from the task's
 * times and statuses. It passes that state to the BaseTaskViewHolder helpers, so the time text,
 * background, retry counter and status icon all reflect the same state. A click on the row sends
 * the task to the optional listener.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import android.widget.ImageView
import androidx.core.view.isInvisible
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel
import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.BaseTaskViewHolder
import com.draremex.passsystem.clean.utils.currentTime
import com.draremex.passsystem.clean.presentation.databinding.TaskCompletedBinding

class TaskCompletedViewHolder(private val binding: TaskCompletedBinding) :
    BaseTaskViewHolder(binding.root) {

    interface OnItemClickListener {
        fun onClick(taskCompletedModel: TaskCompletedModel)
    }

    override val actionListTaskIcon: ImageView get() {
        return binding.actionListTaskIcon
    }

    fun bind(
        task: TaskCompletedModel,
        itemClickListener: OnItemClickListener?
    ) {

        binding.taskTitle.text = task.displayName
        // isInvisible keeps the divider's space in the layout, so the last row of a group keeps
        // the same height.
        binding.divider.isInvisible = task.isLastOneInGroup

        // A task with no start time is treated as starting now, so its state is measured from the
        // current moment.
        val taskTimeState = TaskTimeState.calculateTaskTimeState(
            startTaskTime = task.start ?: currentTime(),
            endTaskTime = task.end,
            now = currentTime(),
            taskStatus = task.status,
            taskCompletionStatus = task.completionStatus,
            format = TaskTimeState.Format.ShortFormat,
        )


        // attempts?.size is null when the task has no attempts list, and that null goes to the
        // helper unchanged.
        setRetryCounter(task.attempts?.size, binding.actionListTaskRetryCounter, taskTimeState)

        binding.taskTime.text = taskTimeState.description

        setBackground(taskTimeState)

        setCompletionStatus(
            taskTimeState,
            task.attempts?.size,
            binding.taskStatusIcon,
            binding.taskTime,
            binding.taskTitle
        )

        // Visits use their own icon helper with no colour; all other types also pass their type
        // colour.
        if (task.type == TaskType.VISIT)
            setVisitIcon(task.type.icon)
        else
            setTaskIcon(task.type.icon, task.type.color)



        // With a null listener the row still takes clicks, but they do nothing.
        containerView.setOnClickListener { itemClickListener?.onClick(task) }
    }


}
