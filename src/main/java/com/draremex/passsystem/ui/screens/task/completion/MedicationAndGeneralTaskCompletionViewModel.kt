package com.draremex.passsystem.ui.screens.task.completion

import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.TaskScreenController

class MedicationAndGeneralTaskCompletionViewModel(
    taskCompletionViewModel: TaskScreenController<TaskDetails, TaskStateModel.GeneralTaskState>,
) : BaseTaskCompletionViewModel<TaskDetails, TaskStateModel.GeneralTaskState>(
    taskCompletionViewModel
) {
    override fun store(completed: Boolean) {
        // The base result is stored unchanged because this task type adds no fields of its own.
        submitTask(
            taskDataFactory = { it },
            confirm = completed,
        )
    }
}
