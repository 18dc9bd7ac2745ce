/*
 * Builds a Showkase browser component in the Tasks group that renders
 * taggedInFocusedVisitTaskItemPreview with the given state, appending the index to its key so each
 * preview parameter gets a distinct entry.
 */
package com.draremex.passsystem.ui.screens.task.list.compose

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import com.draremex.passsystem.ui.screens.task.completion.compose.FocusedVisitItemState

object TaggedInFocusedVisitTaskItemPreviewSource :
    (Int, FocusedVisitItemState) -> ShowkaseBrowserComponent {
    override fun invoke(index: Int, previewParam: FocusedVisitItemState): ShowkaseBrowserComponent =
        ShowkaseBrowserComponent(
            "com.draremex.passsystem.ui.screens.task.list.compose_null_Tasks_TaggedinFocusedVisitTaskItem_0_null_$index",
            "Tasks",
            "Tagged in Focused Visit Task Item",
            { taggedInFocusedVisitTaskItemPreview(previewParam) }
        )
}
