/*
 * Defines the common row contract for the task lists and top-level helpers over it. One helper is
 * an in-progress rule shared by task models, and the other removes duplicate rows by task id while
 * keeping the first of each.
 */
package com.draremex.passsystem.clean.domain.model.task

import com.draremex.passforcare.data.utils.ScheduledInfoParser

import android.os.Parcelable
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType

/**
 * A row of the task lists.
 */
interface TaskListItem : Parcelable {
    val groupTitle: String?
    var isLastOneInGroup: Boolean
    /**
     * The key that removeDuplicates uses to detect repeated rows.
     */
    val taskId: String
}

/**
 * A parsed status of "Refused, will retry" decides first: with attempts > 0 the task is not in
 * progress, and with null or 0 attempts it is. For example, attempts = 2 with that status gives
 * false whatever status and type are. Only when the parsed status differs does the READY check
 * apply.
 */
fun qualifiesAsInProgress(
    status: TaskStatus,
    completionStatus: TaskCompletionStatus,
    type: TaskType,
    attempts: Int?,
    json: String?,
): Boolean {
    val refusedWillRetryWithAttempts = refusedWillRetryWithAttempts(attempts, json)
    val refusedWillRetryWithNoAttempts = refusedWillRetryWithNoAttempts(attempts, json)

    return if (refusedWillRetryWithAttempts) {
        false
    } else if (refusedWillRetryWithNoAttempts) {
        true
    } else {
        // This requires READY status, COMPLETE or PARTIAL completion, and a MEDICATION, GENERAL or
        // OUTCOMES_V2 type; any other combination is false.
        val generalWithLastTaskInProgress = status == TaskStatus.READY && (completionStatus == TaskCompletionStatus.COMPLETE || completionStatus == TaskCompletionStatus.PARTIAL) && (type == TaskType.MEDICATION || type == TaskType.GENERAL || type == TaskType.OUTCOMES_V2)
        generalWithLastTaskInProgress
    }
}

/**
 * The two checks split on attempts, so at most one of them is true for a given input.
 */
private fun refusedWillRetryWithAttempts(attempts: Int?, json: String?): Boolean {
    return attempts != null && attempts > 0 && ScheduledInfoParser.parseStatus(json) == "Refused, will retry"
}

private fun refusedWillRetryWithNoAttempts(attempts: Int?, json: String?): Boolean {
    return (attempts == null || attempts == 0) && ScheduledInfoParser.parseStatus(json) == "Refused, will retry"
}

/**
 * Keeps the first item for each taskId and preserves order, so ids [a, b, a, c] give [a, b, c]. An
 * empty list gives an empty list.
 */
fun List<TaskListItem>.removeDuplicates(): List<TaskListItem> {
    val addedIds = mutableSetOf<String>()
    val output = arrayListOf<TaskListItem>()
    for (task in this) {
        if (addedIds.add(task.taskId)) {
            output.add(task)
        }
    }

    return output
}
