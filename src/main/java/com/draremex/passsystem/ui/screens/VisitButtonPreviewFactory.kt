/*
 * Supplies Showkase with one browser component per ProgressState preview value. Each component
 * renders VisitButtonPreview with that value in the "Start visit buttons" group.
 */
package com.draremex.passsystem.ui.screens

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import com.draremex.passsystem.ui.screens.visit.ProgressState

// Builds the Showkase browser entry for one preview parameter of the visit button preview
internal object VisitButtonPreviewFactory :
    (Int, ProgressState) -> ShowkaseBrowserComponent {
    /**
     * The index is appended to the component key, so each parameter value gets its own key while
     * sharing the same group and component name.
     */
    override fun invoke(index: Int, previewParam: ProgressState): ShowkaseBrowserComponent =
        ShowkaseBrowserComponent(
            showkaseComponentKey = "com.draremex.passsystem.ui.screens_null_Startvisitbuttons_VisitButtonPreview_0_null_$index",
            group = "Start visit buttons",
            componentName = "VisitButtonPreview",
            component = {
                VisitButtonPreview(previewParam)
            }
        )
}
