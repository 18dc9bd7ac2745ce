/*
 * Holds one medication task state whose completion type is TaskCompletionAction and, when the
 * instance is invoked inside composition, renders MedicationTaskInformationPreview with it;
 * MedicationTaskPreviewProvider creates one such wrapper per preview parameter.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.Composable
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

class MedicationTaskPreviewContent(
    private val previewParam: TaskStateModel<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>
) {

    @Composable
    operator fun invoke() {
        MedicationTaskInformationPreview(previewState = previewParam)
    }
}
