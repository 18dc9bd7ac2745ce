package com.draremex.passsystem.ui.screens.task.list.compose

import com.airbnb.android.showkase.models.c
import com.draremex.passsystem.ui.screens.task.list.TaskRecord

/** Builds the "Tasks" browser entry for the preview parameter at the given index. */
internal val recordsListComponent: (Int, List<TaskRecord>) -> c =
    { index, previewParam ->
        c(
            "com.draremex.passsystem.ui.screens.task.list.compose_null_Tasks_Recordslist_0_null_" + index,
            "Tasks",
            "Records list",
            { taskRecordsList(previewParam = previewParam) },
            null,
            null,
            416,
        )
    }
