/*
 * Binds one grouped retry-task row: task text, attempt time in 24-hour form, a type icon, an
 * upload badge and a divider. A row click is logged, then passed with its model to the optional
 * listener. The actionListTaskIcon override hands this layout's icon view to BaseTaskViewHolder.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import com.draremex.passsystem.clean.presentation.databinding.RetryTaskGroupedBinding
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.RetryTaskModel
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.utils.to24HourString

class RetryTaskGroupedViewHolder(private val binding: RetryTaskGroupedBinding) :
    BaseTaskViewHolder(binding.root) {

    override val actionListTaskIcon: ImageView
        get() = binding.actionListTaskIcon

    fun bind(model: RetryTaskModel, itemClickListener: OnClickListener?) {
        binding.apply {
            taskDisplay.text = model.taskDisplay
            // INVISIBLE keeps the divider's space on a group's last row, so row height does not
            // change.
            divider.visibility = if (model.isLastOneInGroup) View.INVISIBLE else View.VISIBLE
            // A count of 0 takes the hiding branch, so the counter is GONE on this row.
            setRetryCounter(0, actionListTaskRetryCounter)
            attemptDate.text = model.attemptDate.to24HourString()
            // Visit rows pass only the icon; other types also pass their type colour.
            if (model.type == TaskType.VISIT) {
                setVisitIcon(model.type.icon)
            } else {
                setTaskIcon(model.type.icon, model.type.color)
            }
            uploadQueueBadge.visibility = if (model.isUploading) View.VISIBLE else View.GONE

            containerView.setOnClickListener {
                AppLogger.userFlow(
                    RetryTaskGroupedViewHolder::class.java,
                    "Clicked on ${model.type} task ${model.id}"
                )
                // A null listener leaves only the log entry.
                itemClickListener?.onClick(model)
            }
        }
    }

    /**
     * Shows the count only when it is non-null and positive; null, zero and negatives hide the
     * view, and the colour is set in both cases.
     */
    fun setRetryCounter(attemptsCount: Int?, retryCounterView: TextView) {
        if ((attemptsCount != null) && (attemptsCount > 0)) {
            retryCounterView.visibility = View.VISIBLE
            retryCounterView.text = attemptsCount.toString()
        } else {
            retryCounterView.visibility = View.GONE
        }
        retryCounterView.setTextColor(
            ContextCompat.getColor(
                containerView.context,
                R.color.colorApusPurple
            )
        )
    }

    interface OnClickListener {
        fun onClick(model: RetryTaskModel)
    }
}
