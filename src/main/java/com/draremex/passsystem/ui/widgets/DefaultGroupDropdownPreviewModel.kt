package com.draremex.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.c

// Showkase browser entry for the dropdown preview, one per preview parameter index.
val comeltpasssystemuiwidgetsDefaultGroupDropdownPreview: (Int, DropdownPreviewData) -> c =
    { index: Int, previewParam: DropdownPreviewData ->
        c(
            "com.draremex.passsystem.ui.widgets_null_DefaultGroup_Dropdown_Preview_0_null_$index",
            "Default Group",
            "Dropdown_Preview",
            @Composable { DropdownPreview(previewParam) },
        )
    }
