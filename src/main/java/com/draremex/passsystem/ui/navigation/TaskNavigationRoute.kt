package com.draremex.passsystem.ui.navigation

import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState

/**
 * Routes of the task destinations that TaskNavGraphBuilder registers.
 */
sealed class TaskNavigationRoute {

    // Arguments of "task?id={id}&visitId={visitId}&canStartVisit={canStartVisit}".
    data class Route(
        val id: String,
        val visitId: String?,
        val canStartVisit: Boolean
    ) : TaskNavigationRoute()

    // "task/completion?taskSubmissionState={taskSubmissionState}&starRatingIndex={starRatingIndex}".
    // A null state is sent as "null", which the string argument reads back as null.
    data class Completion(
        val submissionState: TaskSubmissionState?,
        val starRatingIndex: Int
    ) : TaskNavigationRoute() {
        fun createRoute(): String =
            "task/completion?taskSubmissionState=${submissionState?.name}&starRatingIndex=$starRatingIndex"
    }
}
