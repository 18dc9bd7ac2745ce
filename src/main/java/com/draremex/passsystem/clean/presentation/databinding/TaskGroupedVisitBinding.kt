// Hand-written view binding for R.layout.task_grouped_visit (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Stores the views of the task_grouped_visit row. It adds a card background, a row background and
 * a title container to the fields of the grouped task row, and names the icon taskIcon.
 * rowBackground and taskTitleContainer share the LinearLayout type with the root, so their
 * argument positions matter.
 */
class TaskGroupedVisitBinding(
    private val rootView: LinearLayout,
    val taskIcon: ImageView,
    val actionListTaskRetryCounter: TextView,
    val cardBackground: ConstraintLayout,
    val divider: ImageView,
    val taskStatusIcon: ImageButton,
    val taskTitleContainer: LinearLayout,
    val taskTime: TextView,
    val taskTitle: TextView,
    val rowBackground: LinearLayout,
    val uploadQueueBadge: ImageButton,
) : ViewBinding {

    /**
     * Returns the root, not rowBackground or taskTitleContainer.
     */
    override fun getRoot(): LinearLayout = rootView
}
