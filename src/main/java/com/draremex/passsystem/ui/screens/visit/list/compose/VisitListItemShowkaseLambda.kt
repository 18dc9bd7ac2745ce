package com.draremex.passsystem.ui.screens.visit.list.compose

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import com.draremex.passsystem.ui.screens.visit.VisitInfo
import kotlin.jvm.internal.Lambda

/**
 * Builds a Showkase browser entry, grouped under "Visits" and named "Visit list item", whose
 * component renders visitListItemPreview for the given VisitInfo. The index is appended to an
 * otherwise fixed componentKey, so entries differ only by position.
 */
internal class VisitListItemShowkaseLambda :
    Lambda<ShowkaseBrowserComponent>(2), (Int, VisitInfo) -> ShowkaseBrowserComponent {
    override fun invoke(index: Int, visit: VisitInfo): ShowkaseBrowserComponent =
        ShowkaseBrowserComponent(
            componentKey = "com.draremex.passsystem.ui.screens.visit.list.compose_null_Visits_Visitlistitem_0_null_$index",
            group = "Visits",
            componentName = "Visit list item",
            component = { visitListItemPreview(visit) }
        )
}
