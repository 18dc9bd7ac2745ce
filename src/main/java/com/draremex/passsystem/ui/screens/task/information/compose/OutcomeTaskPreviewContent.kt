/*
 * Holds one OutcomeCompletionItem and, when the instance is invoked inside composition, renders
 * showOutcomeTaskPreview with it.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.Composable
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

class OutcomeTaskPreviewContent(
    private val previewParam: TaskStateModel.OutcomeCompletionItem
) {

    @Composable
    operator fun invoke() {
        showOutcomeTaskPreview(previewState = previewParam)
    }
}
