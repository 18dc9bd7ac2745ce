/*
 * Holds one task state whose completion type is TaskCompletionAction and, when the instance is
 * invoked inside composition, renders GeneralTaskInformationPreview with it;
 * GeneralTaskPreviewProvider builds one per preview parameter.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.Composable
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

class GeneralTaskPreviewContent(
    private val previewParam: TaskStateModel<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>
) {

    @Composable
    operator fun invoke() {
        // The state is passed positionally here, while the sibling preview wrappers pass it by the
        // previewState name.
        GeneralTaskInformationPreview(previewParam)
    }
}
