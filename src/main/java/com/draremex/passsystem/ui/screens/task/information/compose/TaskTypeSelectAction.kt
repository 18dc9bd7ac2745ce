/*
 * Turns a task id and type into opening the care records dialog, using the activity and customised
 * terms captured at construction.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.fragment.app.FragmentActivity
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.ui.screens.task.compose.CareRecordsDialogLauncher

/**
 * Because it implements the function type, an instance can be passed wherever a (String, TaskType)
 * -> Unit is expected.
 */
class TaskTypeSelectAction(private val activity: FragmentActivity, private val customisedTerms: CustomisedTermsEntity, ) : ((String, TaskType) -> Unit) {

    override fun invoke(taskId: String, taskType: TaskType) {
        CareRecordsDialogLauncher.showCareRecordsDialog(activity, taskId, taskType, customisedTerms,)
    }
}
