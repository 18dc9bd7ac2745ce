package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskHeadingPreviewData

// Builds one Showkase entry per provided preview value; the index keeps the component keys unique.
val tasksHeadingShowkase: (Int, TaskHeadingPreviewData) -> ShowkaseBrowserComponent =
    { index, previewParam ->
        ShowkaseBrowserComponent(
            componentKey = "com.draremex.passsystem.ui.screens.task.compose_null_Tasks_Heading_0_null_$index",
            group = "Tasks",
            componentName = "Heading",
            component = @Composable { TaskHeadingPreview(previewParam) },
        )
    }
