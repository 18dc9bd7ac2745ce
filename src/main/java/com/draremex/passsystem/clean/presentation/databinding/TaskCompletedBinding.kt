// Hand-written view binding for R.layout.task_completed (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Holds the views of a completed-task row. It has the same parameter order as
 * RetryTaskGroupedBinding, with rootView fourth, but taskStatusIcon, taskTime and taskTitle take
 * the places of the badge and the two texts.
 */
class TaskCompletedBinding(
    val taskStatusIcon: ImageButton,
    val actionListTaskIcon: ImageView,
    val divider: ImageView,
    private val rootView: LinearLayout,
    val actionListTaskRetryCounter: TextView,
    val taskTime: TextView,
    val taskTitle: TextView,
) : ViewBinding {

    /**
     * Returns the LinearLayout that was given fourth.
     */
    override fun getRoot(): LinearLayout = rootView
}
