// Hand-written view binding for R.layout.fragment_task_detail_care_records (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.draremex.passforcare.R

/**
 * Resolves the care records page's list, progress bar and empty label from the root when built;
 * bind is the only entry to the private constructor and inflate goes through it.
 */
class FragmentTaskDetailCareRecordsBinding private constructor(private val rootView: View) : ViewBinding {

    /**
     * Only the list is typed as RecyclerView; the progress bar and empty label are plain Views,
     * enough for switching visibility.
     */
    val taskDetailCareRecordsRecyclerView: RecyclerView = rootView.findViewById(R.id.taskDetailCareRecordsRecyclerView) as RecyclerView
    val taskDetailCareRecordsProgressBar: View = rootView.findViewById(R.id.taskDetailCareRecordsProgressBar) as View
    val noItemsLabel: View = rootView.findViewById(R.id.noItemsLabel) as View

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentTaskDetailCareRecordsBinding = FragmentTaskDetailCareRecordsBinding(view)

        /**
         * attachToParent true makes inflate return the parent, which then becomes the root that
         * the three lookups search.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTaskDetailCareRecordsBinding =
            bind(inflater.inflate(R.layout.fragment_task_detail_care_records, parent, attachToParent))
    }
}
