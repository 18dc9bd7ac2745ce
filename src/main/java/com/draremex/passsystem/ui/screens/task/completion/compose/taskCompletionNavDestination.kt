package com.draremex.passsystem.ui.screens.task.completion.compose

import android.app.Activity
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.ui.LoggedLaunchedEffect
import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.CreateTimerForVisit
import com.draremex.passsystem.ui.screens.task.TaskCompletionStateController
import com.draremex.passsystem.ui.screens.task.TaskIdentifier
import com.draremex.passsystem.ui.screens.task.TaskJourneyModel
import com.draremex.passsystem.ui.screens.task.completion.GeneralTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.HydrationTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.PhotoTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.SignatureTaskCompletionViewModel
import app.information.InformationState
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.compose.TaskJourneyInitialise
import com.draremex.passsystem.ui.screens.task.compose.TaskRoot
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails
import com.draremex.passsystem.ui.screens.task.compose.taskTitle
import com.draremex.passsystem.ui.widgets.FullScreenLoading
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * Registers the task completion screen. When the shared journey model is null, the journey is
 * rebuilt from the back stack instead.
 */
fun NavGraphBuilder.taskCompletionDestination(
    navController: NavHostController,
    visits: List<VisitDetails>,
    uiStateModel: MutableState<TaskJourneyModel?>,
    canStartVisit: Boolean
) {
    composable(
        route = "taskCompletion",
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
    ) { backStackEntry ->
        val strings = LocalCustomisedTerms.current

        // Handles back while the journey model is null. When the model exists, the handler
        // composed below takes precedence over this one.
        BackHandler(onBack = {
            navController.navigateUp()
        })

        val uiState = uiStateModel.value

        if (uiState != null) {
            val activity = LocalContext.current as Activity
            val viewModel = getCompletionViewModel(uiState)
            val isLoading by viewModel.stateController.isLoading.collectAsState()

            // Composed later, so it wins over the handler above. Back is ignored while the
            // controller reports loading.
            BackHandler(onBack = {
                if (!isLoading) {
                    navController.navigateUp()
                }
            })

            val stateController = viewModel.stateController
            // The collected value is cast, so a state of any other type throws here.
            val taskState = stateController.taskState.collectAsState().value as InformationState<*, *>
            val events = stateController.events
            val visitTask = uiState.controller.input.visitTask
            // Finds the visit by visit task id. With no match, the visit details and the timer are
            // both null.
            val visitDetails = visits.firstOrNull { it.visitTaskId == visitTask.visitTaskId }
            val visitTaskId = visitDetails?.visitTaskId

            // A timer is only created when a matching visit exists.
            val timer = visitTaskId?.let {
                koinInject<CreateTimerForVisit>().invoke(it)
            }

            TaskRoot(
                title = taskTitle(taskState.taskName, strings.task),
                visitDetails = visitDetails,
                timer = timer,
                taskState = taskState,
                events = events,
                visitInfo = uiState.visitInfo,
                customerBid = visitTask.customerBid,
                onClose = { navController.navigateUp() },
            ) {
                TaskCompletionScreen(viewModel, backStackEntry, canStartVisit, activity, navController)
            }

            if (isLoading) {
                FullScreenLoading(backgroundColor = Color.White.copy(alpha = 0.5f))
            }
        } else {
            // Takes the first back stack entry whose route starts with "task?" and that carries an
            // "id" argument. "canStartVisit" falls back to false when absent.
            val task = navController.currentBackStack.value.firstNotNullOfOrNull { navBackStackEntry ->
                if (navBackStackEntry.destination.route?.startsWith("task?") == true) {
                    navBackStackEntry.arguments?.getString("id")?.let { id ->
                        TaskIdentifier.Task(
                            id,
                            navBackStackEntry.arguments?.getString("visitId"),
                            navBackStackEntry.arguments?.getBoolean("canStartVisit") ?: false
                        )
                    }
                } else {
                    null
                }
            }

            // With a task found, the journey is initialised from it. With none, the screen has
            // nothing to restore and navigates back.
            task?.let { aTask ->
                LoggedLaunchedEffect {
                    Log.d("TaskCompletion", "Restoring task journey for $aTask")
                }
                TaskJourneyInitialise(
                    uiStateModel,
                    aTask
                )
            } ?: run {
                LoggedLaunchedEffect {
                    navController.navigateUp()
                }
            }

            // Shown while the journey is being restored or the screen is leaving.
            Box(
                // Consumes clicks while loading.
                modifier = Modifier.fillMaxSize().clickable { },
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Chooses the view model by task type. Each one gets a controller built from the journey's
 * completion parameters.
 */
@Composable
private fun getCompletionViewModel(state: TaskJourneyModel): BaseTaskCompletionViewModel<*> {
    val completionController = koinInject<TaskCompletionStateController>(
        parameters = { parametersOf(state.completionParams) }
    )
    return when (state.taskType) {
        // General and checklist tasks share one view model.
        TaskType.GENERAL, TaskType.CHECKLIST -> koinViewModel<GeneralTaskCompletionViewModel>(
            parameters = { parametersOf(completionController) }
        )
        TaskType.HYDRATION -> koinViewModel<HydrationTaskCompletionViewModel>(
            parameters = { parametersOf(completionController) }
        )
        TaskType.PHOTO -> koinViewModel<PhotoTaskCompletionViewModel>(
            parameters = { parametersOf(completionController) }
        )
        TaskType.SIGNATURE -> koinViewModel<SignatureTaskCompletionViewModel>(
            parameters = { parametersOf(completionController) }
        )
        else -> TODO()
    }
}
