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

    val careNotesText: TextView = rootView.findViewById(R.id.careNotesText) as TextView
    /**
     * careNotesIcon must be an ImageView in the layout; any other widget at this id makes the cast
     * throw.
     */
    val careNotesIcon: ImageView = rootView.findViewById(R.id.careNotesIcon) as ImageView
    /**
     * body_maps_container keeps its snake_case id name and is held as a plain View.
     */
    val body_maps_container: View = rootView.findViewById(R.id.body_maps_container) as View
    val noNotesText: TextView = rootView.findViewById(R.id.noNotesText) as TextView
    /**
     * Each lookup below starts at rootView, not at this container, so the ids must be unique
     * across the whole layout for the intended view to be found.
     */
    val careNotesMedicationLayout: View = rootView.findViewById(R.id.careNotesMedicationLayout) as View
    val whatICanDoHeader: TextView = rootView.findViewById(R.id.whatICanDoHeader) as TextView
    val careNotesMedicationScheduleText: TextView = rootView.findViewById(R.id.careNotesMedicationScheduleText) as TextView
    val careNotesMedicationScheduleLayout: View = rootView.findViewById(R.id.careNotesMedicationScheduleLayout) as View
    val careNotesMedicationFormIcon: ImageView = rootView.findViewById(R.id.careNotesMedicationFormIcon) as ImageView
    val careNotesMedicationFormText: TextView = rootView.findViewById(R.id.careNotesMedicationFormText) as TextView
    val careNotesMedicationRouteText: TextView = rootView.findViewById(R.id.careNotesMedicationRouteText) as TextView
    val careNotesMedicationLocationText: TextView = rootView.findViewById(R.id.careNotesMedicationLocationText) as TextView
    val careNotesMedicationDosageText: TextView = rootView.findViewById(R.id.careNotesMedicationDosageText) as TextView
    val careNotesMedicationDosagePRNText: TextView = rootView.findViewById(R.id.careNotesMedicationDosagePRNText) as TextView
    /**
     * The support-required icon and text are separate views, so each must exist under its own id.
     */
    val careNotesMedicationSupportRequiredIcon: ImageView = rootView.findViewById(R.id.careNotesMedicationSupportRequiredIcon) as ImageView
    val careNotesMedicationSupportRequiredText: TextView = rootView.findViewById(R.id.careNotesMedicationSupportRequiredText) as TextView
    val careNotesLayout: View = rootView.findViewById(R.id.careNotesLayout) as View
    val whatICanDoText: TextView = rootView.findViewById(R.id.whatICanDoText) as TextView
    val aimsHeader: TextView = rootView.findViewById(R.id.aimsHeader) as TextView
    val aimsText: TextView = rootView.findViewById(R.id.aimsText) as TextView

    /**
     * Returns the view given to bind; after inflate with attachToParent true that is the parent.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentTaskDetailCareNotesBinding = FragmentTaskDetailCareNotesBinding(view)

        /**
         * When attachToParent is true the returned root is the parent, and the twenty lookups
         * search the parent's subtree.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTaskDetailCareNotesBinding =
            bind(inflater.inflate(R.layout.fragment_task_detail_care_notes, parent, attachToParent))
    }
}
