package com.draremex.passsystem.ui.screens.task.list.compose

import com.airbnb.android.showkase.models.c
import com.draremex.passsystem.ui.screens.task.list.TaskListLoadMoreState

/** Builds the "Tasks" browser entry for the preview parameter at the given index. */
internal val recordsListLoadMoreComponent: (Int, TaskListLoadMoreState) -> c =
    { index, previewParam ->
        c(
            "com.draremex.passsystem.ui.screens.task.list.compose_null_Tasks_Recordslist,loadmore_0_null_" + index,
            "Tasks",
            "Records list, load more",
            { taskRecordsListLoadMore(previewParam = previewParam) },
            null,
            null,
            416,
        )
    }
