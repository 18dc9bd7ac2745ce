package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

// Showkase browser entry for the "Nutrition Task" preview, one per preview parameter index.
val completedTaskExpandedViewNutritionTask: (Int, TaskStateModel.CompletionStateLoaded) -> ShowkaseBrowserComponent =
    { index, previewParam ->
        ShowkaseBrowserComponent(
            "com.draremex.passsystem.ui.screens.visit.compose_null_Completedtaskexpandedview_NutritionTask_0_null_$index",
            "Completed task expanded view",
            "Nutrition Task",
            @Composable { NutritionTaskExpandedView(previewParam) }
        )
    }
