/*
 * Registers the task flow's six destinations on a navigation graph: the switch visit list, the
 * visit view, task information, task completion, visit notes and a route that forwards to task
 * information. The constructor holds all shared state and callbacks, and each destination builds
 * its content object from them inside its composable lambda, so the same MutableState and flow
 * instances reach every screen. The task?Resi route hands taskViewModel to TaskJourneyNavigator,
 * which navigates once to the task route built from it.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerVisit
import com.draremex.passsystem.ui.screens.task.TaskIdentifier
import com.draremex.passsystem.ui.screens.task.TaskJourneyModel
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskCompletionDestination
import com.draremex.passsystem.ui.screens.task.completion.compose.VisitNotesDestinationContent
import com.draremex.passsystem.ui.screens.task.completion.compose.navArguments
import com.draremex.passsystem.ui.screens.task.information.compose.TaskInformationScreen
import com.draremex.passsystem.ui.screens.visit.compose.SwitchVisitListContent
import com.draremex.passsystem.ui.screens.visit.compose.VisitViewNavContent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Implementing Function1 lets an instance be passed wherever a graph builder lambda is expected.
 */
class TaskNavGraphBuilder(
    val autoNavVisitIdFlow: MutableStateFlow<String?>,
    val taskList: List<MediaPlayerVisit>,
    val navController: NavHostController,
    val visitToShow: MutableState<VisitDetails?>,
    val visitDetailsList: List<VisitDetails>,
    val taskJourneyModelState: MutableState<TaskJourneyModel?>,
    val visitViewContent: (String, String, String) -> Unit,
    val taskContent: (String, String, String) -> Unit,
    val onVisitCancelled: (String, String, String) -> Unit,
    val taskViewModel: TaskIdentifier?,
    val canStartVisit: Boolean
) : Function1<NavGraphBuilder, Unit> {

     override fun invoke(it: NavGraphBuilder) {

        it.composable(
            route = "visit/switchVisitList",
            enterTransition = {
                return@composable slideInToRight()
            },
            exitTransition = {
                return@composable slideOutToLeft()
            }
        ) {
            SwitchVisitListContent(
                taskList,
                autoNavVisitIdFlow,
                navController
            )(this, it)
        }
        it.composable(
            route = "visit/visitView?visitId={visitId}",
            arguments = listOf(
                navArgument("visitId") {
                    type = NavType.StringType
                    nullable = true
                    // The default is read from visitToShow when invoke builds the graph, not at
                    // navigation time: if visitToShow held visit A then, a later navigation
                    // without visitId still gets A after visitToShow changes to B; if it held
                    // null, visitId is null, which nullable allows.
                    defaultValue = visitToShow.value?.visitId
                }
            ),
            enterTransition = { return@composable enterTransition() },
            exitTransition = { return@composable fadeOut() }
        ) {
            // Unlike the other destinations, only the back-stack entry is passed to invoke here.
            with(VisitViewNavContent(
                visitToShow,
                visitDetailsList,
                taskJourneyModelState,
                navController,
                visitViewContent,
                taskContent,
                onVisitCancelled
            )) { invoke(it) }
        }

        // Navigation with a task gives id and canStartVisit; visitId may be left out (a task opened
        // from the task list, TaskJourneyNavigator). As the start destination of an ad hoc task none
        // is given. The screen gets the builder's canStartVisit rather than the route argument.
        it.composable(
            route = "task?id={id}&visitId={visitId}&canStartVisit={canStartVisit}",
            arguments = listOf(
                navArgument("id") { type = NavType.StringType; nullable = true },
                navArgument("visitId") { type = NavType.StringType; nullable = true },
                navArgument("canStartVisit") { type = NavType.BoolType; defaultValue = false }
            ),
            enterTransition = { return@composable fadeIn() },
            exitTransition = { return@composable slideOutToLeft() }
        ) {
            TaskInformationScreen(
                navController,
                canStartVisit,
                taskViewModel,
                taskJourneyModelState,
                visitDetailsList
            )(this, it)
        }

        // Neither argument is nullable or has a default, so every navigation to this route has to
        // give both values in the query.
        it.composable(
            route = "task/completion?taskSubmissionState={taskSubmissionState}&starRatingIndex={starRatingIndex}",
            arguments = listOf(
                navArgument("taskSubmissionState") { type = NavType.StringType },
                navArgument("starRatingIndex") { type = NavType.IntType }
            ),
            enterTransition = { return@composable fadeIn() },
            exitTransition = { return@composable fadeOut() }
        ) {
            TaskCompletionDestination(
                navController,
                taskJourneyModelState,
                visitDetailsList,
                canStartVisit
            )
        }
        // The five query arguments come from the shared navArguments list rather than being
        // declared here.
        it.composable(
            route = "visit/notes?customerBid={customerBid}&visitId={visitId}&bookingSource={bookingSource}&bookingSourceId={bookingSourceId}&finishingVisit={finishingVisit}",
            arguments = navArguments,
            enterTransition = { return@composable fadeIn() },
            exitTransition = { return@composable fadeOut() },
        ) {
            // The notes screen's callbacks may pass null strings; orEmpty turns each into an empty
            // string before calling the builder's non-null callbacks, so a null third value b
            // reaches onVisitCancelled as "", and taskContent also gets c converted this way.
            VisitNotesDestinationContent(
                navController,
                { v, c, b -> onVisitCancelled(v, c, b.orEmpty()) },
                { v, c, b -> visitViewContent(v, c, b.orEmpty()) },
                { v, c, b -> taskContent(v, c.orEmpty(), b.orEmpty()) }
            )(this, it)
        }
        // This route takes no arguments; its content is only the forward made by
        // TaskJourneyNavigator, which does nothing unless taskViewModel is a TaskIdentifier.Task.
        it.composable(
            route = "task?Resi",
            enterTransition = { return@composable enterTransition() },
            exitTransition = { return@composable fadeOut() }
        ) {
            TaskJourneyNavigator(taskViewModel, navController)(this, it)
        }
    }
}
