package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import com.draremex.passforcare.domain.repositories.DoneTasksSource

// Builds the Showkase browser entry for the last completed info bottom sheet preview
val comeltpasssystemuiscreenstaskcompletioncomposeBottomsheetLastcompletedinfobottomsheet: (Int, DoneTasksSource) -> ShowkaseBrowserComponent =
    { index, previewParam ->
        ShowkaseBrowserComponent(
            componentKey = "com.draremex.passsystem.ui.screens.task.completion.compose_null_Bottomsheet_Lastcompletedinfobottomsheet_0_null_" + index,
            group = "Bottom sheet",
            componentName = "Last completed info bottom sheet",
            component = @Composable { LastCompletedModalSheetContentPreview(previewParam) },
        )
    }
