package com.draremex.passsystem.ui.screens.task

import app.information.InformationState
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState

object TaskCompletionChecks {
    /**
     * Returns true only when both the task-screen and the summary-screen checks pass.
     */
    fun canSubmit(uiModel: InformationState<*, *>): Boolean {
        // Outcomes tasks always pass this check; other tasks must be incomplete with a reason
        // (and extra text when the reason is "Other"), or complete but not yet submitted.
        val readyToSubmitForTaskScreen =
            if (uiModel.information.taskType == TaskType.OUTCOMES_V2) {
                true
            } else uiModel.completionState.let { state ->
                val taskSubmissionState = state.taskSubmissionState
                val selectedReason = state.selectedReason
                val anythingToAdd = state.anythingToAdd

                (taskSubmissionState == TaskSubmissionState.IncompleteUnsubmitted)
                        && selectedReason != null
                        && (anythingToAdd.isNotEmpty() || selectedReason != "Other")
            } || (
                    uiModel.completionState.taskSubmissionState == TaskSubmissionState.CompleteUnsubmitted
                    )

        // A completed task that requires a witness needs the witness name and signature.
        val readyToSubmitForSummaryScreen =
            uiModel.information
                .let { isRequireWitness ->

                    val taskSubmissionState = uiModel.completionState.taskSubmissionState
                    val witnessName = uiModel.completionState.witnessName
                    val witnessSignature = uiModel.completionState.signature

                    // Incomplete submissions and tasks without a witness requirement skip the
                    // witness checks. && binds tighter than ||, so name and signature must both be
                    // present.
                    taskSubmissionState == TaskSubmissionState.IncompleteUnsubmitted || !isRequireWitness.isRequireWitness
                            || witnessName.isNotEmpty()
                            && witnessSignature != null
                }

        // For example, CompleteUnsubmitted with a required witness but no signature returns false.
        return readyToSubmitForTaskScreen && readyToSubmitForSummaryScreen
    }
}
