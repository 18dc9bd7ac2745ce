package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskHeadingPreviewData

// Builds one Showkase entry per provided preview value; the index keeps the component keys unique.
val attemptedTasksHeadingShowkase: (Int, TaskHeadingPreviewData) -> ShowkaseBrowserComponent =
    { index, previewParam ->
        ShowkaseBrowserComponent(
            componentKey = "com.draremex.passsystem.ui.screens.task.compose_null_AttemptedTasks_Heading_0_null_$index",
            group = "Attempted Tasks",
            componentName = "Heading",
            component = @Composable { AttemptedTaskHeadingPreview(previewParam) },
        )
    }
