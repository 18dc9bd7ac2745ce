// Hand-written view binding for R.layout.task_ungrouped (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Stores the views of a task row shown outside a group, with customer name and address.
 * customerIconContainer is a nested TaskUngroupedInfoBinding, so its two icons are reached through
 * it and not directly.
 */
class TaskUngroupedBinding(
    private val rootView: LinearLayout,
    val actionListTaskRetryCounter: TextView,
    val address: TextView,
    val customerName: TextView,
    val divider: ImageView,
    val customerIconContainer: TaskUngroupedInfoBinding,
    val taskStatusIcon: ImageButton,
    val taskTime: TextView,
    val taskTitle: TextView,
    val uploadQueueBadge: ImageButton,
) : ViewBinding {

    /**
     * Returns the outer LinearLayout, not the root of the nested binding.
     */
    override fun getRoot(): LinearLayout = rootView
}
