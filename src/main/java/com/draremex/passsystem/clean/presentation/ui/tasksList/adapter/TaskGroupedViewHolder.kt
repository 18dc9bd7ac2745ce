/*
 * Binds one task row inside a grouped task list. bind computes a TaskTimeState from the start, an
 * end chosen by getTaskEnd and the current time. It then either shows the in-progress styling or
 * hands the state to the base class helpers for background, status icon and retry counter. The
 * title is first set in full and then, after layout, may be shortened by the companion's PRN
 * helpers so the "(PRN)" marker stays visible. Clicks are logged and forwarded to the optional
 * listener.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import com.draremex.passsystem.clean.presentation.databinding.TaskGroupedBinding
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.TaskGroupedModel
import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.extensions.getNonTruncatedText
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.extensions.isEllipsized
import com.draremex.passsystem.clean.utils.currentTime
import org.joda.time.DateTime
import org.json.JSONObject

class TaskGroupedViewHolder(private val binding: TaskGroupedBinding) :
    BaseTaskViewHolder(binding.root) {

    fun bind(
        task: TaskGroupedModel,
        itemClickListener: TasksAdapter.OnItemClickListener?
    ) {
        // A PRN task gets " (PRN)" appended here; the posted step below may replace this text with
        // a shortened form.
        val suffixString = if (task.isPrn()) " (PRN)" else ""
        val truncatedTitle = "${task.displayName}${suffixString}"
        binding.apply {
            taskTitle.text = truncatedTitle

            // Posted so it runs after the title has been laid out, because the ellipsis check
            // reads taskTitle.layout.
            taskTitle.post { applyPrnSuffix(task, this@TaskGroupedViewHolder) }

            // INVISIBLE hides the last row's divider but keeps its space, so row heights stay
            // equal.
            divider.visibility = if (task.isLastOneInGroup) View.INVISIBLE else View.VISIBLE

            val taskTimeState = TaskTimeState.calculateTaskTimeState(
                task.start,
                getTaskEnd(task),
                currentTime(),
                task.status,
                task.completionStatus,
                TaskTimeState.Format.ShortFormat
            )

            // In-progress rows skip the time-state description, background, status icon and retry
            // counter calls, and show a fixed label and colours instead.
            if (task.qualifiesAsInProgress()) {
                taskTime.text = root.context.getString(R.string.in_progress)
                containerView.setBackgroundColor(
                    ContextCompat.getColor(
                        containerView.context,
                        R.color.task_due_state_in_progress
                    )
                )
                taskTime.setTextColor(
                    ContextCompat.getColor(
                        root.context,
                        R.color.task_due_state_text_in_progress
                    )
                )
                taskStatusIcon.visibility = View.GONE
            } else {
                taskTime.text = taskTimeState.description
                setBackground(taskTimeState)
                setCompletionStatus(
                    taskTimeState,
                    task.attempts,
                    taskStatusIcon,
                    taskTime,
                    taskTitle
                )
                setRetryCounter(task.attempts, actionListTaskRetryCounter, taskTimeState)
            }

            // Visit tasks use the base class's visit icon helper; every other type gets its icon
            // tinted with the type's colour.
            if (task.type == TaskType.VISIT) {
                setVisitIcon(task.type.icon)
            } else {
                setTaskIcon(task.type.icon, task.type.color)
            }

            setUploadBadge(task.isUploading)

            // With a null listener the click is only logged.
            containerView.setOnClickListener {
                AppLogger.userFlow(
                    TaskGroupedViewHolder::class.java,
                    "Clicked on ${task.type} task ${task.id}"
                )
                itemClickListener?.onItemClick(
                    task.id,
                    task.visitTaskId,
                    task.type,
                    task.status
                )
            }
        }
    }

    override val actionListTaskIcon: ImageView
        get() = binding.actionListTaskIcon

    private fun setUploadBadge(isUploading: Boolean) {
        binding.uploadQueueBadge.visibility = if (isUploading) View.VISIBLE else View.GONE
    }

    /**
     * @return The assigned task's end time. Sometimes, this value is the end, or the expected end.
     * Other times, it's actual (i.e. when the task was actually completed). Depends on [TaskStatus]
     */
    internal fun getTaskEnd(task: TaskGroupedModel): DateTime {
        // Only DONE tasks look for an end in the "result" object of the task's JSON; every other
        // status uses the stored end.
        return when (task.status) {
            TaskStatus.DONE -> try {
                DateTime.parse(
                    JSONObject(task.json.orEmpty()).optJSONObject("result")?.optString("end")
                )
            } catch (e: Exception) {
                // Falls back to the stored end when the result JSON has no parseable end time
                task.end
            }
            else -> task.end
        }
    }

    companion object {

        fun applyPrnSuffix(task: TaskGroupedModel, holder: TaskGroupedViewHolder) {
            val prnText = "(PRN)"
            truncatePrnTitle(task, holder, prnText)
        }

        private fun truncatePrnTitle(
            task: TaskGroupedModel,
            holder: TaskGroupedViewHolder,
            prnText: String
        ) {
            // Nothing changes unless the task is PRN and the laid-out title is actually
            // ellipsized; the untruncated text is then rebuilt with the marker at the end.
            if (task.isPrn() && holder.binding.taskTitle.layout.isEllipsized()) {
                val originalText = holder.binding.taskTitle.getNonTruncatedText()
                val truncatedText = holder.getTruncatedPrnText(prnText, originalText)
                holder.binding.taskTitle.text = truncatedText
            }
        }
    }

    /**
     * coerceAtLeast(0) keeps the end index valid for titles shorter than 10 characters: "Walk" (4
     * chars) gives index 0 and returns "... (PRN)".
     */
    internal fun getTruncatedPrnText(prnText: String, taskTitle: String): String {
        // Drops the last 10 characters, e.g. "Check vitals (PRN)" (18 chars) becomes "Check vi...
        // (PRN)" (17 chars), so the result is shorter than the original.
        val trimmedTitle = taskTitle.substring(0, (taskTitle.length - 10).coerceAtLeast(0))
        return "$trimmedTitle... $prnText"
    }
}
