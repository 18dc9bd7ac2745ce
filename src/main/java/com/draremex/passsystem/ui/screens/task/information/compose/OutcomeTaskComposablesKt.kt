/*
 * Builds the notes page and footer of the information screen for an Outcome task, and passes both
 * to TaskInformation. The notes page always shows the notes, then the aims and what-I-can-do
 * sections only when each is non-null. The footer depends on the submission state. When nothing
 * has been submitted it shows a star rating with one entry per statement. Any other state shows a
 * completion button instead. Both footers navigate through the same NavHostController.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.widget.StarRating
import app.compose.wrappers.StarRatingDetail
import app.compose.wrappers.StarRatingItem
import app.information.InformationState
import app.information.TaskDetails
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import kotlinx.coroutines.flow.StateFlow
import com.draremex.passsystem.ui.screens.task.list.TaskListState

@Composable
fun OutcomeInformation(outcome : TaskDetails.Outcome) {
    // Both spacers below are always drawn, so a missing section still leaves its 8 dp gap.
    Notes(outcome)
    Spacer(Modifier.height(8.dp))
    outcome.aims?.let {
        TitleAndText(title = stringResource(id = R.string.locale_aims), text = it)
    }
    Spacer(Modifier.height(8.dp))
    outcome.whatICanDo?.let {
        TitleAndText(title = stringResource(id = R.string.locale_what_i_can_do), text = it)
    }
}

@Composable
fun OutcomeStarRating(
    taskState : InformationState.Outcome,
    navController: NavHostController
) {
    val title = stringResource(id = R.string.locale_how_do_you_rate_your_soft_skill)
    val labelColor = R.color.starcircle
    // One rating entry per statement, in statement order. Every entry uses the same label colour.
    val ratingDetail =
        ArrayList(taskState.informationModel.statements.map { StarRatingDetail(it.name, it.score, labelColor) })
    // Seeding startingIndex from selectedStatementIndex makes the rating open on the statement
    // already chosen, not the first one.
    val starRatingItem = StarRatingItem(
        title = title,
        detail = ratingDetail,
        startingIndex = taskState.completionStateModel.selectedStatementIndex
    )
    StarRating(
        data = starRatingItem,
        onIndexChanged = remember(navController) { SubmissionNavigationLambda(navController) }
    )
}

@Composable
internal fun OutcomeTaskInformation(
    enabled: Boolean,
    taskStateModel : InformationState.Outcome,
    taskListFlow : StateFlow<TaskListState>,
    // Not read by this composable.
    isEditable: Boolean,
    navController: NavHostController,
    onLoadRecords: () -> Unit,
    onLoadMoreRecords: () -> Unit,
    onCompleteTaskClicked: (() -> Unit)?,
    onTagInAndStartClicked: () -> Unit
) {
    val completionStateModel = taskStateModel.completionStateModel
    val submissionState = completionStateModel.generalStateModel.taskSubmissionState
    val index = completionStateModel.selectedStatementIndex
    // Only TaskSubmissionState.None shows the star rating; every other submission state switches
    // the footer to the completion button.
    val enableToolbar = submissionState == TaskSubmissionState.None

    val enrichment : @Composable () -> Unit = when {
        enableToolbar -> {
            { OutcomeStarRating(taskState = taskStateModel, navController = navController) }
        }
        else -> {
            {
                // The flag starts true and survives recompositions of the footer. It is handed to
                // CompletionButton as mutable state it can read or change.
                val isStarEditEnabled = remember { mutableStateOf(value = true) }
                // The keys match the three values the action captures, so a new submission state
                // or selected index gives a new action and not a stale one.
                val completionNavigationAction = remember(navController, submissionState, index) {
                    SubmissionNavigationAction(
                        navController = navController,
                        submissionState = submissionState,
                        selectedStatementIndex = index
                    )
                }
                CompletionButton(
                    taskStateModel = taskStateModel,
                    state = isStarEditEnabled,
                    onClick = completionNavigationAction
                )
            }
        }
    }

    // The caller's enabled flag becomes isRootView, and the notes page reads the same
    // informationModel the star rating uses.
    TaskInformation(
        isRootView = enabled,
        taskStateModel = taskStateModel,
        taskListFlow = taskListFlow,
        navController = navController,
        footerContent = enrichment,
        notesPage = { OutcomeInformation(outcome = taskStateModel.informationModel) },
        onLoadRecords = onLoadRecords,
        onLoadMoreRecords = onLoadMoreRecords,
        onTagInAndStartClicked = onTagInAndStartClicked
    )
}
