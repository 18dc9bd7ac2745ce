package com.draremex.passsystem.ui.screens.customer.compose

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import com.draremex.passsystem.ui.screens.customer.Condition

// Builds the Showkase browser entry for the idx-th preview parameter.
val ConcernPillShowkaseModel: (Int, Condition.Type) -> ShowkaseBrowserComponent =
    { idx: Int, previewParam: Condition.Type ->
        ShowkaseBrowserComponent(
            "com.draremex.passsystem.ui.screens.customer.compose_null_CustomerHeader_ConcernPill_0_null_$idx",
            "Customer Header",
            "Concern Pill",
            { ConcernPillPreview(previewParam) }
        )
    }
