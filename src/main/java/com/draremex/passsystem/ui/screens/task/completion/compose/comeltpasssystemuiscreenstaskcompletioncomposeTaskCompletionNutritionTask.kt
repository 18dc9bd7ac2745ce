package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

/**
 * Showkase entry for the "Nutrition Task" component in the "Task Completion" group,
 * built once for every preview parameter value.
 */
public val comeltpasssystemuiscreenstaskcompletioncomposeTaskCompletionNutritionTask:
    (Int, TaskStateModel.CompletionStateLoaded) -> ShowkaseBrowserComponent = { idx, previewParam ->
    ShowkaseBrowserComponent(
        showkaseComponentKey = "com.draremex.passsystem.ui.screens.task.completion.compose_null_TaskCompletion_NutritionTask_0_null_$idx",
        group = "Task Completion",
        componentName = "Nutrition Task",
        component = @Composable { nutritionTaskPreview(previewParam) }
    )
}
