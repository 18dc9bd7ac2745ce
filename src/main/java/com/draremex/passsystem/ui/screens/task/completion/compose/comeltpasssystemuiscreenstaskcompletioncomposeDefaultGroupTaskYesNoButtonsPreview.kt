package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase entry for the "TaskYesNoButtons_Preview" component in the "Default Group",
 * built once for every preview parameter value.
 */
public val comeltpasssystemuiscreenstaskcompletioncomposeDefaultGroupTaskYesNoButtonsPreview:
    (Int, TaskSubmissionState) -> ShowkaseBrowserComponent = { idx, previewParam ->
    ShowkaseBrowserComponent(
        showkaseComponentKey = "com.draremex.passsystem.ui.screens.task.completion.compose_null_DefaultGroup_TaskYesNoButtons_Preview_0_null_$idx",
        group = "Default Group",
        componentName = "TaskYesNoButtons_Preview",
        component = @Composable { taskYesNoButtonsPreview(previewParam) }
    )
}
