/*
 * Renders the information screen for an outcome task. OutcomeTaskInformation gives the shared
 * taskInformation layout an outcome-specific description block and a completion slot chosen by the
 * task's submission state. With no submission the slot is OutcomeStarRating, and otherwise it is a
 * completion button. Both paths navigate to the completion route with a submission state and a
 * star-rating index. The preview feeds in states from OutcomeTaskCompletionProvider.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.navigation.TaskNavigationRoute
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel.OutcomeCompletionState
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel.OutcomeInformation
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.task.completion.compose.OutcomeTaskCompletionProvider
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.screens.task.list.TaskListAction
import com.draremex.passsystem.ui.screens.task.list.TaskListLoadMoreState
import com.draremex.passsystem.ui.screens.widget.StarRating
import app.compose.wrappers.StarRatingItem
import com.draremex.passsystem.ui.screens.widget.StarRatingParams
import kotlinx.coroutines.flow.e_2
import kotlinx.coroutines.flow.r_2

@Composable
fun OutcomeTaskInformation(
    isRootView: Boolean,
    taskStateModel: TaskStateModel<OutcomeInformation, OutcomeCompletionState>,
    taskListFlow: e_2<out TaskListAction>,
    navController: NavController,
    onLoadRecords: () -> Unit,
    onLoadMoreRecords: () -> Unit,
    onTagInAndStartClicked: () -> Unit
) {
    // Both values are read during composition and captured by the button's click lambda, so
    // navigation uses the state as of the latest recomposition.
    val taskSubmissionState = taskStateModel.completionState.completion.submissionState
    val taskStarRatingIndex = taskStateModel.completionState.starRatingIndex
    // Until the task is submitted the rating is picked inline, afterwards a button leads to the completion screen
    val showStarRatings: @Composable () -> Unit = if (TaskSubmissionState.None == taskSubmissionState) {
        {
            OutcomeStarRating(taskStateModel, navController)
        }
    } else {
        {
            CompletionButton(taskStateModel = taskStateModel, onCompleteButtonClicked = {
                navController.navigate(
                    TaskNavigationRoute.Completion(
                        taskSubmissionState,
                        taskStarRatingIndex,
                    ).route()
                )
            })
        }
    }
    // All arguments except the completion slot and the description override are forwarded
    // unchanged to the shared layout.
    taskInformation(
        isRootView = isRootView,
        taskStateModel = taskStateModel,
        taskListFlow = taskListFlow,
        navController = navController,
        onLoadRecords = onLoadRecords,
        onLoadMoreRecords = onLoadMoreRecords,
        onTagInAndStartClicked = onTagInAndStartClicked,
        onCompleteTaskButtonComposable = showStarRatings,
        overrideDescriptionsComposable = {
            OutcomeInformation(outcomeInformation = taskStateModel.information)
        }
    )
}

/**
 * One preview is rendered for each state the provider yields.
 */
@Preview(showSystemUi = true, group = "Task Information", name = "Outcome Task")
@Composable
fun OutcomeTaskInformation_Preview(
    @PreviewParameter(OutcomeTaskCompletionProvider::class)
    taskStateModel: TaskStateModel<OutcomeInformation, OutcomeCompletionState>,
) {
    // The task list flow holds a single Loaded action with no records, no errors and hasNextPage
    // false, and every callback does nothing.
    OutcomeTaskInformation(
        isRootView = false,
        taskStateModel = taskStateModel,
        taskListFlow = r_2(
            TaskListAction.Loaded(
                TaskListLoadMoreState(
                    success = listOf(),
                    errors = listOf(),
                    hasNextPage = false
                )
            )
        ),
        navController = rememberNavController(),
        onLoadRecords = {},
        onLoadMoreRecords = {},
        onTagInAndStartClicked = {}
    )
}

/**
 * Shows the notes first, then the outcome and instruction texts under their titles, each only when
 * it is non-null.
 */
@Composable
fun OutcomeInformation(
    outcomeInformation: OutcomeInformation
) {
    notes(outcomeInformation)

    // Both spacers are emitted even when a text is missing, so a null text still leaves its gap.
    val itemListSpacing = 8.dp

    Spacer(Modifier.height(itemListSpacing))


    outcomeInformation.primaryText?.let {
        titleAndText(
            title = stringResource(R.string.outcome),
            text = it
        )
    }

    Spacer(Modifier.height(itemListSpacing))

    outcomeInformation.secondaryText?.let {
        titleAndText(
            title = stringResource(R.string.instruction),
            text = it
        )
    }
}

/**
 * Selecting a star skips the button step and opens the completion route directly.
 */
@Composable
fun OutcomeStarRating(
    taskStateModel: TaskStateModel<OutcomeInformation, OutcomeCompletionState>,
    navController: NavController
) {
    val title = stringResource(R.string.give_rating)

    // The row picked becomes the rating index sent as CompleteUnsubmitted, and the column argument
    // is not passed on. The current starRatingIndex marks which row shows as selected.
    StarRating(
        starRatingParams = StarRatingParams(
            starList = taskStateModel.information.options.map {
                // Each option becomes one row that shows its label and its own rating, and every
                // row uses the same star icon.
                StarRatingItem(
                    title = it.label,
                    selectedStar = it.rating,
                    selectedIcon = R.drawable.ic_star
                )
            },
            selectedIndex = taskStateModel.completionState.starRatingIndex,
            title = title
        ),
        onItemSelected = { row: Int, column: Int ->
            navController.navigate(
                TaskNavigationRoute.Completion(
                    TaskSubmissionState.CompleteUnsubmitted,
                    row
                ).route()
            )
        }
    )
}
