/*
 * States of posting a task: loading, error, a completability status to act on, ad hoc success, or
 * ordinary success.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail

import com.draremex.passsystem.clean.presentation.ui.caretask.TaskCompletableStatus

sealed class PostTaskState {
    object Loading : PostTaskState()
    class Error(val ex: Exception) : PostTaskState()
    class TaskCompletable(val status: TaskCompletableStatus) : PostTaskState()
    object AdHocSuccess : PostTaskState()
    object Success : PostTaskState()
}
