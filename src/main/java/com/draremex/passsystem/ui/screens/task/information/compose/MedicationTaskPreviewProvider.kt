/*
 * Takes a parameter index and a medication-task state and passes them to c's constructor under
 * group Task Information and name Medication Task, with a lambda that wraps the state in
 * MedicationTaskPreviewContent.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.c
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

class MedicationTaskPreviewProvider {

    // Builds the Showkase browser entry for one preview parameter.
    operator fun invoke(
        index: Int,
        previewParam: TaskStateModel<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>,
    ): c = c(
        "com.draremex.passsystem.ui.screens.task.information.compose_null_TaskInformation_MedicationTask_0_null_$index",
        "Task Information",
        "Medication Task",
        @Composable { MedicationTaskPreviewContent(previewParam = previewParam).invoke() },
        null,
        null,
    )
}
