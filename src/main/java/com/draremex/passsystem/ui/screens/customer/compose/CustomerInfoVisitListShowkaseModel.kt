package com.draremex.passsystem.ui.screens.customer.compose

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Builds the Showkase browser entry for the idx-th preview parameter.
val CustomerInfoVisitListShowkaseModel: (Int, CustomerInfoPreviewParam) -> ShowkaseBrowserComponent =
    { idx: Int, previewParam: CustomerInfoPreviewParam ->
        ShowkaseBrowserComponent(
            "com.draremex.passsystem.ui.screens.customer.compose_null_CustomerHeader_CustomerInfoVisitList_0_null_$idx",
            "Customer Header",
            "Customer Info Visit List",
            { CustomerInfoHeaderVisitListPreview(previewParam) }
        )
    }
