/*
 * Shows one task's information screen. The task identifier comes from the constructor or, failing
 * that, from the navigation arguments, and it is logged. A blocking spinner shows while
 * TaskJourneyInitialise fills the shared taskJourneyModelState. Because that value is Compose
 * state, setting it recomposes into the main branch. That branch builds two Koin view models from
 * the journey model, waits for the task UI state, matches a visit and its timer, and renders
 * TaskScreen around TaskInformationNavHost.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.LaunchedEffectLog as LogEffect
import com.draremex.passsystem.ui.screens.task.CreateTimerForVisit
import com.draremex.passsystem.ui.screens.task.TaskIdentifier
import com.draremex.passsystem.ui.screens.task.TaskJourneyModel
import app.information.InformationState
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.compose.TaskJourneyInitialise
import com.draremex.passsystem.ui.screens.task.compose.TaskScreen
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails
import com.draremex.passsystem.ui.screens.task.compose.describeTaskType
import com.draremex.passsystem.ui.screens.task.information.TaskInformationViewModel
import com.draremex.passsystem.ui.screens.task.list.RecordTaskListViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import formatting.TaskFormatter
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

/**
 * Called with the destination's AnimatedContentScope and back stack entry, so an instance can be
 * invoked directly from a destination's content.
 */
class TaskInformationScreen(
    private val navController: NavHostController,
    private val showActions: Boolean,
    private val taskInformationInput: TaskIdentifier?,
    private val taskJourneyModelState: MutableState<TaskJourneyModel?>,
    private val visitDetails: List<VisitDetails>,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        activityBackStackEntry: NavBackStackEntry
    ) {
        val terms = LocalCustomisedTerms.current
        // The hosting context must be an Activity, since onBack may finish it.
        val context = LocalContext.current as Activity

        // Custom back:
        val onBack: () -> Unit = {
            navController.popBackStack()
            if (!showActions) {
                // With actions hidden, back also closes the whole hosting activity after popping
                // the back stack.
                context.finish()
            }
        }
        // The same onBack lambda is also passed to TaskScreen as onBackPressed, so system back and
        // the screen's own back behave alike.
        BackHandler(onBack = onBack)

        // This is a var because the nav-argument branch appends the derived input to the log text.
        var taskInformationInputLog =
            "Navigated to task?id={id}&visitId={visitId}&canStartVisit={canStartVisit}\n" +
                "taskInformationInput: $taskInformationInput\n"
        // A constructor-supplied identifier wins, and nav arguments are read only when it is null.
        // A missing bundle or "id" throws through the !! operators. "visitId" may be null, and
        // getBoolean yields false when "canStartVisit" is absent. For example, id "7" alone gives
        // Task(taskId = "7", taskVisitId = null, canStartVisit = false).
        val input = taskInformationInput
            ?: activityBackStackEntry.arguments?.let { bundle ->
                val lTaskId = bundle.getString("id")!!
                val lVisitId = bundle.getString("visitId")
                val lCanStartVisit = bundle.getBoolean("canStartVisit")

                TaskIdentifier.Task(
                    taskId = lTaskId,
                    taskVisitId = lVisitId,
                    canStartVisit = lCanStartVisit
                )
            }!!.also { computedInput ->
                taskInformationInputLog = taskInformationInputLog.plus(
                    "taskInformationInput created from nav arguments: " + computedInput + "\n"
                )
            }

        LogEffect { logInfo("TaskInformationScreen", taskInformationInputLog) }

        val taskJourneyModel = taskJourneyModelState.value

        // The view models below need the journey model, so nothing past this branch runs until
        // initialisation stores a non-null value.
        if (taskJourneyModel == null) {
            TaskJourneyInitialise(taskJourneyModelState, input)
            Box(
                Modifier
                    .background(Color.White)
                    .fillMaxSize()
                // Consuming clicks.
                    .clickable { }, contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            val taskStateController = taskJourneyModel.taskStateController

            // Koin applies parametersOf only when the ViewModel is first created for this owner.
            // Later recompositions reuse that instance even if navController or
            // taskStateController differ.
            val taskViewModel = koinViewModel<TaskInformationViewModel> {
                parametersOf(navController, taskStateController)
            }

            val recordTaskListInput = taskJourneyModel.recordTaskListViewModelParameters
            val recordTaskListViewModel = koinViewModel<RecordTaskListViewModel> {
                parametersOf(recordTaskListInput)
            }

            // Null until the task state first arrives; nothing is drawn until then.
            val task = taskViewModel.uiState.collectAsState().value ?: return

            // This picks the visit whose id equals the task's visitTaskId. With no match,
            // visitDetail and visitId stay null, no timer is made, and the subtitle is null.
            val visitDetail =
                visitDetails.firstOrNull { it.visitId == taskStateController.extractedTask.task.visitTaskId }
            val visitId = visitDetail?.visitId

            // A timer flow is requested from the injected CreateTimerForVisit only when a visit
            // matched.
            val timer = visitId?.let {
                koinInject<CreateTimerForVisit>().create(visitId)
            }

            // The subtitle mapping is remembered per visitId, and the last-completed label flow
            // per view model, so neither flow is rebuilt on ordinary recompositions.
            // lastSyncResult is always an empty flow here.
            TaskScreen(
                title = describeTaskType(task.information, terms.task),
                visitDetails = visitDetail,
                subtitle = remember(visitId) { timer?.map { TaskFormatter.formatDuration(it, false) } },
                taskModel = task.information.taskName,
                lastCompleted = remember(taskViewModel) { taskViewModel.observeLastCompletedInformation().map { it.label } },
                lastSyncResult = emptyFlow(),
                sheetTitle = taskViewModel.repositoryTagHolder.task.taskDisplay,
                onToolbarCollapsePressed = remember(navController) {
                    {
                        // Collapsing the toolbar only pops the back stack and never finishes the
                        // activity, unlike onBack.
                        navController.popBackStack()
                    }
                },
                onBackPressed = onBack,
                content = {

                    TaskInformationNavHost(
                        navController = navController,
                        showActions = showActions,
                        taskViewModel = taskViewModel,
                        taskListViewModel = recordTaskListViewModel,
                        context = context
                    )
                }
            )


        }
    }
}
