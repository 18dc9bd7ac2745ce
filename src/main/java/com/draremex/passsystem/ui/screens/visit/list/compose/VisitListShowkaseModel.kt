/*
 * Maps an index and a list of visit date groups to a call to c, whose content shows
 * visitListPreview for those groups.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose

import com.airbnb.android.showkase.models.c
import com.draremex.passsystem.ui.screens.visit.list.VisitDateGroup

/**
 * The key ends with intValue, so each supplied list gets its own key.
 */
val visitListShowkaseModel = { intValue: Int, visits: List<VisitDateGroup> ->
  c(
    key = "com.draremex.passsystem.ui.screens.visit.list.compose_null_Visits_Visitlist_0_null_${intValue}",
    group = "Visits",
    name = "Visit list",
    content = { visitListPreview(visits) }
  )
}
