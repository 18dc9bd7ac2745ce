// Hand-written view binding for R.layout.activity_task_detail_and_completion (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.draremex.passforcare.R

class ActivityTaskDetailAndCompletionBinding private constructor(private val rootView: View) : ViewBinding {

    val completeAction: View = rootView.findViewById(R.id.completeAction)
    val taskDetailViewPager: ViewPager = rootView.findViewById(R.id.taskDetailViewPager)
    val toolbar_title: TextView = rootView.findViewById(R.id.toolbar_title)
    val nonMedicationNotes: View = rootView.findViewById(R.id.nonMedicationNotes)
    val visitNotInProgressWarning: TextView = rootView.findViewById(R.id.visitNotInProgressWarning)
    val tagsRecyclerView: RecyclerView = rootView.findViewById(R.id.tagsRecyclerView)
    val topTimeRemainingColouredView: View = rootView.findViewById(R.id.topTimeRemainingColouredView)
    val taskTimeTextAlert: TextView = rootView.findViewById(R.id.taskTimeTextAlert)
    val taskCompletionTimeTextView: TextView = rootView.findViewById(R.id.taskCompletionTimeTextView)
    val taskAttemptsNumber: TextView = rootView.findViewById(R.id.taskAttemptsNumber)
    val tagsContainer: View = rootView.findViewById(R.id.tagsContainer)
    val notesText: TextView = rootView.findViewById(R.id.notesText)
    val customerDetailCard: View = rootView.findViewById(R.id.customerDetailCard)
    val careReceiverTitleTextView: TextView = rootView.findViewById(R.id.careReceiverTitleTextView)
    val back_button: ImageView = rootView.findViewById(R.id.back_button)
    val actionListTaskIcon: ImageView = rootView.findViewById(R.id.actionListTaskIcon)
    val topTimeRemainingIcon: ImageView = rootView.findViewById(R.id.topTimeRemainingIcon)
    val toolbar: View = rootView.findViewById(R.id.toolbar)
    val taskViewCompletionProgress: View = rootView.findViewById(R.id.taskViewCompletionProgress)
    val taskTitleTextView: TextView = rootView.findViewById(R.id.taskTitleTextView)
    val taskDetailCareWorkerPhoto: ImageView = rootView.findViewById(R.id.taskDetailCareWorkerPhoto)
    val careReceiverPhoto: ImageView = rootView.findViewById(R.id.careReceiverPhoto)
    val careReceiverLocation: TextView = rootView.findViewById(R.id.careReceiverLocation)
    val careReceiverDetailButton: View = rootView.findViewById(R.id.careReceiverDetailButton)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ActivityTaskDetailAndCompletionBinding = ActivityTaskDetailAndCompletionBinding(view)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityTaskDetailAndCompletionBinding =
            bind(inflater.inflate(R.layout.activity_task_detail_and_completion, parent, attachToParent))
    }
}
