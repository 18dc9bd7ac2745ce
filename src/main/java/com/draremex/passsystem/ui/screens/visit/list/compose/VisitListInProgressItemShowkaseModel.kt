/*
 * Maps an index and a VisitInformationState to a call to c in the Visits group, whose content
 * shows that state in the in-progress list item preview.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose

import com.airbnb.android.showkase.models.c
import com.draremex.passsystem.ui.screens.visit.VisitInformationState

/**
 * Appending intValue keeps keys apart when several states are shown; index 0 ends in _null_0.
 */
val visitListInProgressItemShowkaseModel = { intValue: Int, previewParam: VisitInformationState ->
  c(
    key =
      "com.draremex.passsystem.ui.screens.visit.list.compose_null_Visits_Visitlistinprogressitem_0_null_${intValue}",
    group = "Visits",
    name = "Visit list in progress item",
    content =
      {
        VisitListItemInProgressPreview(
          previewParam
        )
      }
  )
}
