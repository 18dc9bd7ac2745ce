package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Builds one Showkase entry per provided preview value; the index keeps the component keys unique.
val defaultGroupLastCompletedRowPreviewShowkase: (Int, String) -> ShowkaseBrowserComponent =
    { index, previewParam ->
        ShowkaseBrowserComponent(
            componentKey = "com.draremex.passsystem.ui.screens.task.compose_null_DefaultGroup_LastCompletedRow_Preview_0_null_$index",
            group = "Default Group",
            componentName = "LastCompletedRow_Preview",
            component = @Composable { LastCompletedRowPreview(previewParam) },
        )
    }
