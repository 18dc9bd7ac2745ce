package navigation.routes

import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState

/**
 * The task completion route ("task/completion?...") with a submission state and a star rating index.
 */
data class TaskSubmissionRoute(
    val submissionState: TaskSubmissionState,
    val index: Int
) {
    fun route(): String =
        "task/completion?taskSubmissionState=${submissionState.name}&starRatingIndex=$index"
}
