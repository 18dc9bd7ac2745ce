/*
 * Maps an index and an AppColors value to a call to c in the Visits group, whose content shows the
 * in-progress-with-care-worker preview in those colours.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose

import com.airbnb.android.showkase.models.c

/**
 * The index goes at the end of the key, so each parameter value gets its own key; index 2 ends in
 * _null_2.
 */
val visitInProgressWithCareWorkerShowkaseModel =
  { intValue: Int, previewParam: AppColors ->
    c(
      key =
        "com.draremex.passsystem.ui.screens.visit.list.compose_null_Visits_VisitInProgressWithCareWorker_0_null_${intValue}",
      group = "Visits",
      name = "Visit In Progress With Care Worker",
      content = {
        VisitInProgressWithCareWorkerPreview(
          previewParam
        )
      }
    )
  }
