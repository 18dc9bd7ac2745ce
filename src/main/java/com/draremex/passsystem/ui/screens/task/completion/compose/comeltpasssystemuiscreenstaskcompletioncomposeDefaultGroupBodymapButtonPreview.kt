package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase entry for the "BodymapButton_Preview" component in the "Default Group",
 * built once for every preview parameter value.
 */
public val comeltpasssystemuiscreenstaskcompletioncomposeDefaultGroupBodymapButtonPreview:
    (Int, Boolean) -> ShowkaseBrowserComponent = { idx, previewParam ->
    ShowkaseBrowserComponent(
        showkaseComponentKey = "com.draremex.passsystem.ui.screens.task.completion.compose_null_DefaultGroup_BodymapButton_Preview_0_null_$idx",
        group = "Default Group",
        componentName = "BodymapButton_Preview",
        component = @Composable { bodymapButtonPreview(previewParam) }
    )
}
