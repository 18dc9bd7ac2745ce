package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

/**
 * Showkase entry for the "General Task" component in the "Task Completion" group,
 * built once for every preview parameter value.
 */
public val comeltpasssystemuiscreenstaskcompletioncomposeTaskCompletionGeneralTask:
    (Int, TaskStateModel<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>) -> ShowkaseBrowserComponent =
    { idx, previewParam ->
        ShowkaseBrowserComponent(
            showkaseComponentKey = "com.draremex.passsystem.ui.screens.task.completion.compose_null_TaskCompletion_GeneralTask_0_null_$idx",
            group = "Task Completion",
            componentName = "General Task",
            component = @Composable { generalTaskCompletionPreview(previewParam) }
        )
    }
