package com.draremex.passsystem.ui.screens.task.completion

import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.CompletionStateFlows

class MedicationAndGeneralTaskCompletionViewModel(
    taskCompletionViewModel: CompletionStateFlows<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>,
) : BaseTaskCompletionViewModel<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>(
    taskCompletionViewModel
) {
    override fun submit(completed: Boolean) {
        // The base result is stored unchanged because this task type adds no fields of its own.
        store(
            action = { it },
            completed = completed,
        )
    }
}
