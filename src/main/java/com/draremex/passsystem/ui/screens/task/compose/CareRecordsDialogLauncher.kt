/*
 * Opens a care-records bottom sheet for a task from any FragmentActivity and picks the dialog
 * class by task type. The class is loaded by name through reflection and built with its
 * no-argument constructor. It then gets a Bundle of task arguments and is shown through the
 * activity's support fragment manager.
 */
package com.draremex.passsystem.ui.screens.task.compose

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity

object CareRecordsDialogLauncher {

    @JvmStatic
    fun showCareRecordsDialog(
        activity: FragmentActivity,
        taskId: String,
        taskType: TaskType,
        customisedTerms: CustomisedTermsEntity
    ) {
        // Observation tasks get the observation dialog, and every other TaskType falls to the
        // general task-detail dialog.
        if (taskType == TaskType.OBSERVATION) {
            // Class.forName throws if the class cannot be found, and the cast throws if the class
            // is not a DialogFragment; neither exception is caught here.
            val dialog = Class.forName(
                "com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords" +
                        ".ObservationCareRecordsBottomDialog"
            ).newInstance() as DialogFragment

            // Both branches pass the same four arguments: from-cache is always false and
            // visits-only is always true.
            val bundle = Bundle().apply {
                putString("ARG_TASK_ID", taskId)
                putBoolean("ARG_FROM_CACHE", false)
                putParcelable("ARG_CUSTOMISED_TERMS", customisedTerms)
                putBoolean("ARG_VISITS_ONLY", true)
            }
            dialog.arguments = bundle
            // Both branches use the same fragment tag, so a lookup by this tag finds whichever
            // dialog was shown.
            dialog.show(activity.supportFragmentManager, "TaskDetailCareRecordsBottomDialog")
        } else {
            val dialog = Class.forName(
                "com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords" +
                        ".TaskDetailCareRecordsBottomDialog"
            ).newInstance() as DialogFragment

            val bundle = Bundle().apply {
                putString("ARG_TASK_ID", taskId)
                putBoolean("ARG_FROM_CACHE", false)
                putParcelable("ARG_CUSTOMISED_TERMS", customisedTerms)
                putBoolean("ARG_VISITS_ONLY", true)
            }
            dialog.arguments = bundle
            dialog.show(activity.supportFragmentManager, "TaskDetailCareRecordsBottomDialog")
        }
    }
}
