/*
 * Task submission progress, split by whether the task is complete and whether it has been
 * submitted.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

enum class TaskSubmissionState {
    None,
    Attempted,
    CompleteUnsubmitted,
    IncompleteUnsubmitted,
    CompleteSubmitted,
    IncompleteSubmitted
}
