package com.draremex.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.c

// Showkase browser entry for the RedBannerTest preview, one per preview parameter index.
val comeltpasssystemuiwidgetsBannersRedBannerTest: (Int, BannerPreviewData) -> c =
    { index: Int, previewParam: BannerPreviewData ->
        c(
            "com.draremex.passsystem.ui.widgets_null_Banners_RedBannerTest_0_null_$index",
            "Banners",
            "RedBannerTest",
            @Composable { RedBannerTest(previewParam) },
        )
    }
