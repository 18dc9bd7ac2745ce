/*
 * Holds one task state whose completion type is TaskCompletionStateModel and, when the instance is
 * invoked inside composition, renders CompletionButtonPreview with it;
 * CompletionButtonPreviewProvider creates one per preview parameter.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.Composable
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

class CompletionButtonPreviewContent(
    private val previewParam: TaskStateModel<TaskInformationModel, TaskCompletionStateModel>
) {

    @Composable
    operator fun invoke() {
        // The stored parameter is passed unchanged as previewState, so each instance always shows
        // the same state.
        CompletionButtonPreview(previewState = previewParam)
    }
}
