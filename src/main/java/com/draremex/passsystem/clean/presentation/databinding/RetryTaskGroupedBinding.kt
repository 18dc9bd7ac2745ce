// Hand-written view binding for R.layout.retry_task_grouped (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Stores the views of a grouped retry-task row. Unlike most bindings here, rootView is the fourth
 * constructor parameter rather than the first, so positional calls must put the LinearLayout in
 * that place.
 */
class RetryTaskGroupedBinding(
    val uploadQueueBadge: ImageButton,
    val actionListTaskIcon: ImageView,
    val divider: ImageView,
    private val rootView: LinearLayout,
    val actionListTaskRetryCounter: TextView,
    val attemptDate: TextView,
    val taskDisplay: TextView,
) : ViewBinding {

    /**
     * Returns the LinearLayout that was given fourth.
     */
    override fun getRoot(): LinearLayout = rootView
}
