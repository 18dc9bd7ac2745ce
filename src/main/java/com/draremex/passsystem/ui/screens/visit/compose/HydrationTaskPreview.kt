package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

// Showkase browser entry for the "Hydration Task" preview, one per preview parameter index.
val completedTaskExpandedViewHydrationTask: (Int, TaskStateModel.HydrationTask) -> ShowkaseBrowserComponent =
    { index, previewParam ->
        ShowkaseBrowserComponent(
            "com.draremex.passsystem.ui.screens.visit.compose_null_Completedtaskexpandedview_HydrationTask_0_null_$index",
            "Completed task expanded view",
            "Hydration Task",
            @Composable { HydrationTaskExpandedView(previewParam) }
        )
    }
