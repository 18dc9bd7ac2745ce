/*
 * Zero-argument callback bound to one activity and task; invoking it hands the task to the
 * activity's createCompletionFragment.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask

import com.draremex.passsystem.clean.domain.model.TaskModel

internal class CompleteActionListener(
    private val activity: TaskDetailAndCompletionActivity,
    private val taskModel: TaskModel
) : () -> Unit {
    override fun invoke() {
        activity.createCompletionFragment(taskModel)
    }
}
