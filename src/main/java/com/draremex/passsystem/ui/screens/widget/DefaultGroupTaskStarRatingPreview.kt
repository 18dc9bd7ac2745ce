package com.draremex.passsystem.ui.screens.widget

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Builds one Showkase browser entry per preview parameter value.
val comeltpasssystemuiscreenswidgetDefaultGroupTaskStarRatingPreview: (Int, StarRatingParams) -> ShowkaseBrowserComponent =
    { index, previewParam ->
        ShowkaseBrowserComponent(
            "com.draremex.passsystem.ui.screens.widget_null_DefaultGroup_TaskStarRating_Preview_0_null_$index",
            "Default Group",
            "TaskStarRating_Preview",
            { StarRatingPreview(previewParam) }
        )
    }
