package com.draremex.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.c

// Showkase browser entry for the BlackBannerTest preview, one per preview parameter index.
val comeltpasssystemuiwidgetsBannersBlackBannerTest: (Int, BannerPreviewData) -> c =
    { index: Int, previewParam: BannerPreviewData ->
        c(
            "com.draremex.passsystem.ui.widgets_null_Banners_BlackBannerTest_0_null_$index",
            "Banners",
            "BlackBannerTest",
            @Composable { BlackBannerTest(previewParam) },
        )
    }
