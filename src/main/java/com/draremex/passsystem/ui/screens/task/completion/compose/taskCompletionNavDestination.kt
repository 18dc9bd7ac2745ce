/*
 * Shows the task completion screen as a navigation destination. When a journey model is present,
 * it picks a completion view model by task type, draws the completion UI, and lays a loading
 * overlay over it while the controller reports loading. When the model is null, it searches the
 * back stack for the task route's arguments and rebuilds the journey from them, or navigates up if
 * none are found, showing a spinner in the meantime. The shared MutableState links the two
 * branches: it is handed to TaskJourneyInitialise, so any value set there recomposes this screen
 * into the first branch.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.ui.LaunchedEffectLog
import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.TaskCompletionStateController
import com.draremex.passsystem.ui.screens.task.TaskIdentifier
import com.draremex.passsystem.ui.screens.task.TaskJourneyModel
import com.draremex.passsystem.ui.screens.task.completion.HydrationCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.MedicationAndGeneralTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.NutritionTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.OutcomeTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.compose.TaskJourneyInitialise
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails
import com.draremex.passsystem.ui.widgets.FullScreenLoading
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * The task completion screen. When the shared journey model is null, the journey is rebuilt from
 * the back stack instead.
 */
@Composable
fun TaskCompletionDestination(
    navController: NavHostController,
    uiStateModel: MutableState<TaskJourneyModel?>,
    visits: List<VisitDetails>,
    canStartVisit: Boolean
) {
        // This handler is registered in both branches; the loaded branch adds a later one below.
        BackHandler(onBack = {
            navController.navigateUp()
        })

        val uiState = uiStateModel.value
        val backStackEntry = navController.currentBackStackEntry

        if (uiState != null && backStackEntry != null) {
            val viewModel = getCompletionViewModel(uiState)
            // This value is read once per composition, and both the back handler and the overlay
            // use it.
            val isLoading = viewModel.controller.isLoading

            // This handler is registered after the outer one, so it takes precedence, and while
            // loading a back press is ignored instead of navigating up.
            BackHandler(onBack = {
                if (!isLoading) {
                    navController.navigateUp()
                }
            })

            // The callback pops every entry above the visit view entry and keeps that entry
            // (inclusive = false), so the route string must match the visit destination's pattern
            // exactly.
            TaskCompletionRoot(viewModel, backStackEntry) {
                navController.popBackStack(
                    route = "visit/visitView?visitId={visitId}",
                    inclusive = false
                )
            }

            // The overlay is drawn after the root, so it sits on top with half-transparent white.
            if (isLoading) {
                FullScreenLoading(color = Color.White.copy(alpha = 0.5f))
            }
        } else {
            // The scan finds the first back stack entry, from the bottom, whose route begins with
            // "task?" and has an id. For example, a task entry with id set and no visitId gives
            // Task(id, null, canStartVisit), and an entry with no id is skipped.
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

            task?.let { aTask ->
                LaunchedEffectLog {
                    Log.d("TaskCompletion", "Restoring task journey for $aTask")
                }
                TaskJourneyInitialise(
                    uiStateModel,
                    aTask
                )
            } ?: run {
                // With no task entry there is nothing to restore, so the screen leaves.
                LaunchedEffectLog {
                    navController.navigateUp()
                }
            }

            // The spinner shows in both cases until the state is filled or navigation moves away.
            Box(
                // Consumes clicks while loading.
                modifier = Modifier.fillMaxSize().clickable { },
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
}

/**
 * Resolves one completion controller from the journey's parameters and passes it into the view
 * model chosen by task type, so the view model works through that controller.
 */
@Composable
private fun getCompletionViewModel(state: TaskJourneyModel): BaseTaskCompletionViewModel<*, *> {
    val completionController = koinInject<TaskCompletionStateController<TaskDetails, TaskStateModel>>(
        parameters = { parametersOf(state.taskCompletionStateControllerParams) }
    )
    return when (state.taskType) {
        // General and medication tasks share one view model.
        TaskType.GENERAL, TaskType.MEDICATION -> koinViewModel<MedicationAndGeneralTaskCompletionViewModel>(
            parameters = { parametersOf(completionController) }
        )
        TaskType.HYDRATION -> koinViewModel<HydrationCompletionViewModel>(
            parameters = { parametersOf(completionController) }
        )
        TaskType.NUTRITION -> koinViewModel<NutritionTaskCompletionViewModel>(
            parameters = { parametersOf(completionController) }
        )
        TaskType.OUTCOMES_V2 -> koinViewModel<OutcomeTaskCompletionViewModel>(
            parameters = { parametersOf(completionController) }
        )
        else -> TODO()
    }
}
