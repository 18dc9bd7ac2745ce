package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Builds one Showkase entry per provided preview value; the index keeps the component keys unique.
val toolbarToolbarPreviewShowkase: (Int, ToolbarPreviewData) -> ShowkaseBrowserComponent =
    { index, previewParam ->
        ShowkaseBrowserComponent(
            componentKey = "com.draremex.passsystem.ui.screens.task.compose_null_Toolbar_Toolbar_Preview_0_null_$index",
            group = "Toolbar",
            componentName = "Toolbar_Preview",
            component = @Composable { toolbarPreview(previewParam) },
        )
    }
