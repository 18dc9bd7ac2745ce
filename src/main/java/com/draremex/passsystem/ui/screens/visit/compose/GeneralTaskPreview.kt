package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

// Showkase browser entry for the "General Task" preview, one per preview parameter index.
val completedTaskExpandedViewGeneralTask: (Int, TaskStateModel<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>) -> ShowkaseBrowserComponent =
    { index, previewParam ->
        ShowkaseBrowserComponent(
            "com.draremex.passsystem.ui.screens.visit.compose_null_Completedtaskexpandedview_GeneralTask_0_null_$index",
            "Completed task expanded view",
            "General Task",
            @Composable { TaskCompletedExpandedView(previewParam) }
        )
    }
