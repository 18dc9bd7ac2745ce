// Hand-written view binding for R.layout.fragment_task_detail_care_notes (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.draremex.passforcare.R

class FragmentTaskDetailCareNotesBinding private constructor(private val rootView: View) : ViewBinding {

    val careNotesText: TextView = rootView.findViewById(R.id.careNotesText)
    val careNotesIcon: ImageView = rootView.findViewById(R.id.careNotesIcon)
    val body_maps_container: View = rootView.findViewById(R.id.body_maps_container)
    val noNotesText: TextView = rootView.findViewById(R.id.noNotesText)
    val careNotesMedicationLayout: View = rootView.findViewById(R.id.careNotesMedicationLayout)
    val whatICanDoHeader: TextView = rootView.findViewById(R.id.whatICanDoHeader)
    val careNotesMedicationScheduleText: TextView = rootView.findViewById(R.id.careNotesMedicationScheduleText)
    val careNotesMedicationScheduleLayout: View = rootView.findViewById(R.id.careNotesMedicationScheduleLayout)
    val careNotesMedicationFormIcon: ImageView = rootView.findViewById(R.id.careNotesMedicationFormIcon)
    val careNotesMedicationFormText: TextView = rootView.findViewById(R.id.careNotesMedicationFormText)
    val careNotesMedicationRouteText: TextView = rootView.findViewById(R.id.careNotesMedicationRouteText)
    val careNotesMedicationLocationText: TextView = rootView.findViewById(R.id.careNotesMedicationLocationText)
    val careNotesMedicationDosageText: TextView = rootView.findViewById(R.id.careNotesMedicationDosageText)
    val careNotesMedicationDosagePRNText: TextView = rootView.findViewById(R.id.careNotesMedicationDosagePRNText)
    val careNotesMedicationSupportRequiredIcon: ImageView = rootView.findViewById(R.id.careNotesMedicationSupportRequiredIcon)
    val careNotesMedicationSupportRequiredText: TextView = rootView.findViewById(R.id.careNotesMedicationSupportRequiredText)
    val careNotesLayout: View = rootView.findViewById(R.id.careNotesLayout)
    val whatICanDoText: TextView = rootView.findViewById(R.id.whatICanDoText)
    val aimsHeader: TextView = rootView.findViewById(R.id.aimsHeader)
    val aimsText: TextView = rootView.findViewById(R.id.aimsText)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentTaskDetailCareNotesBinding = FragmentTaskDetailCareNotesBinding(view)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTaskDetailCareNotesBinding =
            bind(inflater.inflate(R.layout.fragment_task_detail_care_notes, parent, attachToParent))
    }
}
