/*
 * Binds a task row that is not grouped under a customer, so it also shows the customer's name, an
 * optional building/floor/room line, and the customer's photo with the task icon laid over it.
 * bind computes one TaskTimeState up front and reuses it for the retry counter and, for rows not
 * in progress, for the description, background and status icon. The photo is loaded through the
 * injected ImageUtil when a photo key exists; otherwise a placeholder image is shown. Clicks on
 * the whole item view go straight to the optional listener.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import com.draremex.passsystem.clean.presentation.databinding.TaskUngroupedBinding
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.task.TaskUngroupedModel
import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.utils.currentTime

class TaskUngroupedViewHolder(private val binding: TaskUngroupedBinding,
                              private val imageUtil: ImageUtil
) :
    BaseTaskViewHolder(binding.root) {

    fun bind(
        model: TaskUngroupedModel,
        itemClickListener: TasksAdapter.OnItemClickListener?
    ) {
        val taskTimeState = TaskTimeState.calculateTaskTimeState(
            model.start,
            model.end,
            currentTime(),
            model.status,
            model.completionStatus,
            TaskTimeState.Format.ShortFormat
        )

        binding.apply {
            divider.visibility = if (model.isLastOneInGroup) View.INVISIBLE else View.VISIBLE
            taskTitle.text = model.displayName
            customerName.text = model.customerDisplay

            // When the address is hidden the view is GONE, so it takes no space in the row.
            if (model.shouldShowAddress) {
                address.visibility = View.VISIBLE
                address.text = getLocation(
                    model.customerBuilding,
                    model.customerFloor,
                    model.customerRoom
                )
            } else {
                address.visibility = View.GONE
            }

            // Runs for every row, including in-progress rows, which skip the second call in the
            // else branch below.
            setRetryCounter(
                model.attempts,
                binding.actionListTaskRetryCounter,
                taskTimeState
            )

            // In-progress rows replace the time description with a fixed label and colours and
            // hide the status icon.
            if (model.qualifiesAsInProgress()) {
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
                    model.attempts,
                    taskStatusIcon,
                    taskTime,
                    taskTitle
                )
                setRetryCounter(model.attempts, actionListTaskRetryCounter, taskTimeState)
            }

            setTaskIcon(model.type.icon, model.type.color)

            // Without a photo key no load is started and the no-profile placeholder is shown
            // instead.
            model.photoKey?.let {
                setCustomerIcon(model.customerBid,model.photoKey)
            } ?: run {
                binding.customerIconContainer.customerIconWithTask.setImageResource(R.drawable.ic_no_profile_images)
            }
            setUploadBadge(model.isUploading)

            // Unlike the grouped holders, this click path writes no userFlow log before notifying
            // the listener.
            itemView.setOnClickListener {
                handleItemClick(itemClickListener, model, it)
            }
        }
    }

    /**
     * Points the base class's icon property at the small task icon inside the customer icon
     * container.
     */
    override val actionListTaskIcon: ImageView
        get() = binding.customerIconContainer.taskIconWithCustomer

    private fun getLocation(
        customerBuilding: String?,
        customerFloor: String?,
        customerRoom: String?
    ): String {
        // Each part is added only when non-empty: building "B", floor "2" and a null room give "B
        // | Floor 2"; with no building, floor "2" alone gives " | Floor 2", starting with the
        // separator.
        val buffer = StringBuilder()
        if (!customerBuilding.isNullOrEmpty()) {
            buffer.append(customerBuilding)
        }
        if (!customerFloor.isNullOrEmpty()) {
            buffer.append(" | Floor $customerFloor")
        }
        if (!customerRoom.isNullOrEmpty()) {
            buffer.append(" | Room $customerRoom")
        }
        return buffer.toString()
    }

    private fun setCustomerIcon(bid: String, photoKey: String?) {
        val imageView = binding.customerIconContainer.customerIconWithTask
        // Loads the customer's image by bid and photo key into the photo view, using ImageUtil's
        // round view target.
        imageUtil.loadCustomerImageIntoImageView(
            imageView,
            bid,
            photoKey,
            viewTarget = imageUtil::getRoundImageViewTarget)
    }

    override fun setTaskIcon(@DrawableRes iconId: Int, color: Int) {
        val taskIconImageView = binding.customerIconContainer.taskIconWithCustomer
        taskIconImageView.setImageResource(iconId)
        // Uses the customer-task icon background rather than the plain task icon background,
        // tinted with the task type's colour.
        val iconBackground =
            binding.root.context.getDrawable(R.drawable.ui_background_customer_task_icon)
        // If the drawable is null, the icon image is set but the previous background stays.
        iconBackground?.let {
            val wrappedDrawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(
                wrappedDrawable,
                ContextCompat.getColor(containerView.context, color)
            )
            taskIconImageView.background = wrappedDrawable
        }
    }

    private fun setUploadBadge(isUploading: Boolean) {
        binding.uploadQueueBadge.visibility = if (isUploading) View.VISIBLE else View.GONE
    }

    companion object {

        private fun handleItemClick(
            itemClickListener: TasksAdapter.OnItemClickListener?,
            model: TaskUngroupedModel,
            view: View
        ) {
            notifyItemClick(itemClickListener, model)
        }

        private fun notifyItemClick(
            itemClickListener: TasksAdapter.OnItemClickListener?,
            model: TaskUngroupedModel
        ) {
            // Passes id, visitTaskId, type and status; with a null listener nothing happens.
            itemClickListener?.onItemClick(model.id, model.visitTaskId, model.type, model.status)
        }
    }
}
