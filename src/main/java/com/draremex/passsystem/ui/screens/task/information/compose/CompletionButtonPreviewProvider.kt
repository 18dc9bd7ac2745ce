/*
 * Pairs a parameter index with a completion-button task state and passes them to c's constructor,
 * with group Tasks, name Completion button and a lambda that wraps the state in
 * CompletionButtonPreviewContent.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.c
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

class CompletionButtonPreviewProvider {

    // Builds the Showkase browser entry for one preview parameter.
    operator fun invoke(
        index: Int,
        previewParam: TaskStateModel<TaskInformationModel, TaskCompletionStateModel>,
    ): c = c(
        "com.draremex.passsystem.ui.screens.task.information.compose_null_Tasks_Completionbutton_0_null_$index",
        "Tasks",
        "Completion button",
        @Composable { CompletionButtonPreviewContent(previewParam = previewParam).invoke() },
        null,
        null,
    )
}
