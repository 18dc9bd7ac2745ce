// Hand-written view binding for R.layout.task_grouped (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.draremex.passsystem.R

/**
 * Holds the views of the task_grouped row and, unlike the plain holders, can build itself. inflate
 * creates the layout without attaching it and passes the result to bind, which finds each child by
 * id and casts it in constructor order. Here rootView comes first, whereas the retry and completed
 * rows take it fourth.
 */
class TaskGroupedBinding(
    private val rootView: LinearLayout,
    val actionListTaskIcon: ImageView,
    val actionListTaskRetryCounter: TextView,
    val divider: ImageView,
    val taskStatusIcon: ImageButton,
    val taskTime: TextView,
    val taskTitle: TextView,
    val uploadQueueBadge: ImageButton,
) : ViewBinding {

    /**
     * The same LinearLayout that bind received.
     */
    override fun getRoot(): LinearLayout = rootView

    /**
     * Factories that build the binding from an existing view or from a fresh inflation.
     */
    companion object {
        /**
         * Throws if view is not a LinearLayout, or if any id is missing: findViewById then returns
         * null, and the non-null cast rejects it. The arguments must stay in the constructor's
         * order.
         */
        @JvmStatic
        fun bind(view: View): TaskGroupedBinding = TaskGroupedBinding(
            view as LinearLayout,
            view.findViewById(R.id.actionListTaskIcon) as ImageView,
            view.findViewById(R.id.actionListTaskRetryCounter) as TextView,
            view.findViewById(R.id.divider) as ImageView,
            view.findViewById(R.id.taskStatusIcon) as ImageButton,
            view.findViewById(R.id.taskTime) as TextView,
            view.findViewById(R.id.taskTitle) as TextView,
            view.findViewById(R.id.uploadQueueBadge) as ImageButton,
        )

        /**
         * attachToRoot is false, so parent only supplies layout params, and the caller must add
         * the returned root to a parent itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): TaskGroupedBinding =
            bind(inflater.inflate(R.layout.task_grouped, parent, false))
    }
}
