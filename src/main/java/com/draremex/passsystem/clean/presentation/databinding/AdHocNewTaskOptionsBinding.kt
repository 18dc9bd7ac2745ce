// Hand-written view binding for R.layout.ad_hoc_new_task_options (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.draremex.passsystem.R

/**
 * Holds the five option views of the ad hoc new task layout, all typed as plain View; bind finds
 * each one by id, and inflate inflates the layout and then binds it.
 */
class AdHocNewTaskOptionsBinding(
    private val rootView: View,
    val adHocDialogGeneralTask: View,
    val adHocDialogIncidentTask: View,
    val adHocDialogMedicationTask: View,
    val adHocDialogObservationTask: View,
    val adhocOutcomeTracking: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Casting a found view to View cannot fail, so bind throws only when an id is absent and
         * findViewById returns null.
         */
        @JvmStatic
        fun bind(view: View): AdHocNewTaskOptionsBinding = AdHocNewTaskOptionsBinding(
            view as View,
            view.findViewById(R.id.adHocDialogGeneralTask) as View,
            view.findViewById(R.id.adHocDialogIncidentTask) as View,
            view.findViewById(R.id.adHocDialogMedicationTask) as View,
            view.findViewById(R.id.adHocDialogObservationTask) as View,
            view.findViewById(R.id.adhocOutcomeTracking) as View,
        )

        /**
         * With attachToParent true, inflate returns the parent, which then becomes the root passed
         * to bind.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdHocNewTaskOptionsBinding =
            bind(inflater.inflate(R.layout.ad_hoc_new_task_options, parent, attachToParent))
    }
}
