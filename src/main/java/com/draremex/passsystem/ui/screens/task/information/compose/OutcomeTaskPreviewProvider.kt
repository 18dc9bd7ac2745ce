/*
 * Takes a parameter index and an OutcomeCompletionItem, not the generic task state the other
 * providers take, and passes them to c's constructor under Task Information and Outcome Task.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.c
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

class OutcomeTaskPreviewProvider {

    // Builds the Showkase browser entry for one preview parameter.
    operator fun invoke(
        index: Int,
        previewParam: TaskStateModel.OutcomeCompletionItem,
    ): c = c(
        "com.draremex.passsystem.ui.screens.task.information.compose_null_TaskInformation_OutcomeTask_0_null_$index",
        "Task Information",
        "Outcome Task",
        @Composable { OutcomeTaskPreviewContent(previewParam = previewParam).invoke() },
        null,
        null,
    )
}
