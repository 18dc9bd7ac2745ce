package com.draremex.passsystem.ui.screens.task.list.compose

import com.airbnb.android.showkase.models.c
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

/** Builds the "Tasks" browser entry for the preview parameter at the given index. */
internal val queuedFocusedVisitTaskItemComponent: (Int, TaskStateModel<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>) -> c =
    { index, previewParam ->
        c(
            "com.draremex.passsystem.ui.screens.task.list.compose_null_Tasks_QueuedFocusedVisitTaskItem_0_null_" + index,
            "Tasks",
            "Queued Focused Visit Task Item",
            { queuedFocusedVisitTaskItemPreview(previewParam = previewParam) },
            null,
            null,
            416,
        )
    }
