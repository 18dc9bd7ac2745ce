// Hand-written view binding for R.layout.activity_task_detail_and_completion (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.draremex.passforcare.R

/**
 * Wraps the task detail and completion layout and resolves twenty-six child views by id in
 * property initializers, each cast to its widget type. The constructor is private, so bind is the
 * only way in and inflate goes through bind. Every lookup runs while the binding is built, so a
 * missing id or a wrong type throws there rather than on first use.
 */
class ActivityTaskDetailAndCompletionBinding private constructor(private val rootView: View) : ViewBinding {

    /**
     * Initializers run in declaration order, and each reads only rootView, so their order does not
     * change the result.
     */
    val completeAction: Button = rootView.findViewById(R.id.completeAction) as Button
    val divider: View = rootView.findViewById(R.id.divider) as View
    val lastTaskCompletedAt: TextView = rootView.findViewById(R.id.lastTaskCompletedAt) as TextView
    val taskDetailViewPager: ViewPager = rootView.findViewById(R.id.taskDetailViewPager) as ViewPager
    /**
     * Property names match the ids exactly, snake_case ones included, so renaming an id in the
     * layout means renaming the property and every caller.
     */
    val toolbar_title: TextView = rootView.findViewById(R.id.toolbar_title) as TextView
    val nonMedicationNotes: View = rootView.findViewById(R.id.nonMedicationNotes) as View
    val visitNotInProgressWarning: TextView = rootView.findViewById(R.id.visitNotInProgressWarning) as TextView
    val tagsRecyclerView: RecyclerView = rootView.findViewById(R.id.tagsRecyclerView) as RecyclerView
    val topTimeRemainingColouredView: View = rootView.findViewById(R.id.topTimeRemainingColouredView) as View
    val taskTimeTextAlert: TextView = rootView.findViewById(R.id.taskTimeTextAlert) as TextView
    val taskCompletionTimeTextView: TextView = rootView.findViewById(R.id.taskCompletionTimeTextView) as TextView
    val taskAttemptsNumber: TextView = rootView.findViewById(R.id.taskAttemptsNumber) as TextView
    val tagsContainer: View = rootView.findViewById(R.id.tagsContainer) as View
    val notesText: TextView = rootView.findViewById(R.id.notesText) as TextView
    val customerDetailCard: View = rootView.findViewById(R.id.customerDetailCard) as View
    val careReceiverTitleTextView: TextView = rootView.findViewById(R.id.careReceiverTitleTextView) as TextView
    /**
     * The layout's back_button must be an ImageView or a subclass; an ImageButton qualifies
     * because it extends ImageView.
     */
    val back_button: ImageView = rootView.findViewById(R.id.back_button) as ImageView
    val actionListTaskIcon: ImageView = rootView.findViewById(R.id.actionListTaskIcon) as ImageView
    val topTimeRemainingIcon: ImageView = rootView.findViewById(R.id.topTimeRemainingIcon) as ImageView
    val toolbar: View = rootView.findViewById(R.id.toolbar) as View
    val taskViewCompletionProgress: View = rootView.findViewById(R.id.taskViewCompletionProgress) as View
    val taskTitleTextView: TextView = rootView.findViewById(R.id.taskTitleTextView) as TextView
    val taskDetailCareWorkerPhoto: ImageView = rootView.findViewById(R.id.taskDetailCareWorkerPhoto) as ImageView
    val careReceiverPhoto: ImageView = rootView.findViewById(R.id.careReceiverPhoto) as ImageView
    val careReceiverLocation: TextView = rootView.findViewById(R.id.careReceiverLocation) as TextView
    val careReceiverDetailButton: View = rootView.findViewById(R.id.careReceiverDetailButton) as View

    /**
     * Returns the same view bind received, which after inflate with attachToParent true is the
     * parent rather than the inflated layout.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ActivityTaskDetailAndCompletionBinding = ActivityTaskDetailAndCompletionBinding(view)

        /**
         * When attachToParent is true, LayoutInflater.inflate returns the parent instead of the
         * inflated root, so the lookups search the parent's whole subtree and getRoot returns the
         * parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityTaskDetailAndCompletionBinding =
            bind(inflater.inflate(R.layout.activity_task_detail_and_completion, parent, attachToParent))
    }
}
