/*
 * Registers the task information navigation destination and renders the screen for the selected
 * task. The destination first resolves a TaskInformationInput, either from the caller or from the
 * route's nav arguments. It then watches a shared MutableState<TaskJourneyModel?>: while that
 * state is null it shows a placeholder and a blocking spinner. Once the state is set, it obtains
 * TaskInformationViewModel and RecordTaskListViewModel through Koin and draws TaskRootContent.
 * Inside that shell, TaskInformationRoot collects the task state and picks the general, medication
 * or outcome composable by the state's runtime type, routing record-loading callbacks to
 * RecordTaskListViewModel.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.task.information.compose

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.draremex.passsystem.ui.LoggingEffect
import com.draremex.passsystem.ui.screens.task.CreateTimerForVisit
import com.draremex.passsystem.ui.screens.task.TaskInformationInput
import com.draremex.passsystem.ui.screens.task.TaskJourneyModel
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.compose.TaskJourneyPlaceholder
import com.draremex.passsystem.ui.screens.task.compose.TaskRootContent
import com.draremex.passsystem.ui.screens.task.compose.TaskRootTitle
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails
import com.draremex.passsystem.ui.screens.task.compose.navEnterTransition
import com.draremex.passsystem.ui.screens.task.compose.navExitTransition
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.task.information.TaskInformationViewModel
import com.draremex.passsystem.ui.screens.task.information.compose.GeneralTaskInformation
import com.draremex.passsystem.ui.screens.task.information.compose.MedicationTaskInformation
import com.draremex.passsystem.ui.screens.task.information.compose.OutcomeTaskInformation
import com.draremex.passsystem.ui.screens.task.list.RecordTaskListViewModel
import com.draremex.passsystem.ui.screens.visit.compose.VisitScreenExecuteStatus
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Logs the task id, name, type, due time and editable state of the displayed task; a null state
 * produces no log message.
 */
@Composable
private fun LogTaskInformation(taskInformation: TaskStateModel<out TaskInformationModel, out TaskCompletionStateModel>?) {
    LoggingEffect(taskInformation) {
        if (taskInformation != null) {
            val message =
                "Displaying task information screen:\n" +
                        "   Id: ${taskInformation.task().id}, " +
                        "Task name: ${taskInformation.information().taskName()}, " +
                        "Task type: ${taskInformation.information().taskType()}, " +
                        "Due: ${taskInformation.information().dueTime()}, " +
                        "Editable state: ${taskInformation.information().editableState()}"
            log(tag = "TaskInformationRoot", msg = message)
        }
    }
}

/**
 * Chooses the information composable from the current TaskStateModel subtype and passes it the
 * shared records state, the nav controller and callbacks that reach both view models.
 */
@Composable
internal fun TaskInformationRoot(
    isRootView: Boolean,
    controller: NavHostController,
    model: TaskInformationViewModel,
    taskRecordsViewModel: RecordTaskListViewModel
) {
    // collectAsState recomposes this function on every emission, and the value may be null, in
    // which case no branch below matches and nothing is drawn.
    val taskInformation =
        model.taskState.stateFlow().collectAsState().value
    LogTaskInformation(taskInformation = taskInformation)

    // A bound method reference, so every branch hands the same TagIn-and-start action to its
    // composable.
    val onTagInAndStartClicked = model::onTagInAndStartClicked

    val onLoadTaskRecords: () -> Unit = {
        taskRecordsViewModel.loadTaskRecords()
    }
    val onLoadMoreRecords: () -> Unit = {
        taskRecordsViewModel.loadMoreRecords()
    }

    when {
        // Branches are tested top to bottom, so a state matching more than one type gets the
        // earliest branch. These three subtypes share the general layout with no extra data.
        taskInformation is TaskStateModel.Modified || taskInformation is TaskStateModel.HydrationTask
                || taskInformation is TaskStateModel.CompletionStateLoaded -> {
            GeneralTaskInformation(
                taskInformation = taskInformation,
                id = isRootView,
                elevenLabs = taskRecordsViewModel.recordsState,
                controller = controller,
                onTagInAndStartClicked = onTagInAndStartClicked,
                onLoadTaskRecords = onLoadTaskRecords,
                onLoadMoreRecords = onLoadMoreRecords
            )
        }

        // Same general layout, plus the next observation number taken from the state's observation
        // information.
        taskInformation is TaskStateModel.ObservationTask -> {
            GeneralTaskInformation(
                taskInformation = taskInformation,
                id = isRootView,
                elevenLabs = taskRecordsViewModel.recordsState,
                controller = controller,
                onTagInAndStartClicked = onTagInAndStartClicked,
                onLoadTaskRecords = onLoadTaskRecords,
                onLoadMoreRecords = onLoadMoreRecords,
                nextObsNr = taskInformation.observationInformation.nextObsNr
            )
        }

        // defaultSelectedTime is computed against DateTime.now() on each recomposition, so the
        // preselected time follows the clock at the moment of drawing.
        taskInformation is TaskStateModel.TaskStateModelContent -> {
            MedicationTaskInformation(
                isRootView = isRootView,
                taskInformation = taskInformation,
                elevenLabs = taskRecordsViewModel.recordsState,
                controller = controller,
                nextMedNr = model.taskState.hasNextMedication(),
                onLoadTaskRecords = { onLoadTaskRecords() },
                onLoadMoreRecords = { onLoadMoreRecords() },
                defaultSelectedTime = model.defaultSelectedTime(timeToCompare = DateTime.now()),
                onClearAllTimesPressed = { model.clearAllTimes() },
                onTagInAndStartClicked = onTagInAndStartClicked
            )
        }

        // Outcome tasks get their own composable, without the medication-only time and next-item
        // arguments.
        taskInformation is TaskStateModel.OutcomeCompletionItem -> {
            OutcomeTaskInformation(
                isRootView = isRootView,
                taskInformation = taskInformation,
                elevenLabs = taskRecordsViewModel.recordsState,
                controller = controller,
                onLoadTaskRecords = onLoadTaskRecords,
                onLoadMoreRecords = onLoadMoreRecords,
                onTagInAndStartClicked = onTagInAndStartClicked
            )
        }
    }
}

/**
 * Adds the "task" route to the graph. A null taskInformationInput means the input is rebuilt from
 * the route's nav arguments. An empty visitDetails list means no active visit or timer is ever
 * found.
 */
fun NavGraphBuilder.taskInformationDestination(
    visitDetails: List<VisitDetails> = emptyList(),
    taskJourneyModelState: MutableState<TaskJourneyModel?>,
    taskInformationInput: TaskInformationInput? = null,
    isRootView: Boolean,
    navController: NavHostController
) {
    composable(
        route = "task?id={id}&visitId={visitId}&canStartVisit={canStartVisit}",
        arguments = listOf(
            navArgument("id") {
                // id and visitId are optional query arguments that default to null; canStartVisit
                // defaults to false, and its type follows from that default.
                nullable = true
                defaultValue = null
            },
            navArgument("visitId") {
                nullable = true
                defaultValue = null
            },
            navArgument("canStartVisit") {
                defaultValue = false
            }
        ),
        enterTransition = { navEnterTransition(this) },
        exitTransition = { navExitTransition(this) }
    ) {

        val customisedTerms = LocalCustomisedTerms.current
        // The hosting context must be an Activity; any other context makes this cast throw.
        val ctx  = LocalContext.current as Activity
        val scope = rememberCoroutineScope()


        // The handler is registered disabled, so system back is left to the default navigation
        // handling. When enabled, it pops this destination and, for a root view, also finishes the
        // hosting Activity.
        BackHandler(enabled = false) {

            navController.popBackStack()
            if(isRootView){
                ctx.finish()
            }
        }

        // The route template is logged as written, followed by the caller-supplied input, which is
        // null when the input comes from nav arguments.
        val taskInformationInternalLog =
            "Navigated to task?id={id}&visitId={visitId}&canStartVisit={canStartVisit}\n" +
                    "taskInformationInput: $taskInformationInput\n"

        // A given input is written back into the nav arguments; without one, it is built from them
        val resolvedTaskInformationInput = when (taskInformationInput) {
            is TaskInformationInput.Direct -> {
                // The Direct input's values are copied into the entry's argument bundle, when one
                // exists, so the arguments mirror the input actually in use; the input itself is
                // returned unchanged.
                it.arguments?.apply {
                    putString("id", taskInformationInput.taskId)
                    putString("visitId", taskInformationInput.visitTaskId)
                    putBoolean("canStartVisit", taskInformationInput.canStartVisit)
                }
                taskInformationInput
            }
            is TaskInformationInput.Empty -> taskInformationInput
            // Without a caller input, the arguments bundle and its "id" must both be present or
            // the !! operators throw. A missing canStartVisit reads as false.
            null -> it.arguments?.let { arguments ->
                TaskInformationInput.Direct(
                    taskId = arguments.getString("id")!!,
                    visitTaskId = arguments.getString("visitId"),
                    canStartVisit = arguments.getBoolean("canStartVisit")
                )
            }!!
        }

        // This extra log line appears only when the input was built from nav arguments.
        val navArgumentsLog =
            if (taskInformationInput == null) {
                "taskInformationInput created from nav arguments: $resolvedTaskInformationInput\n"
            } else {
                ""
            }

        LoggingEffect {
            log(
                tag = "taskScreens",
                msg = taskInformationInternalLog + navArgumentsLog
            )
        }


        // Reading .value during composition subscribes this block, so it recomposes when the
        // journey model is set or replaced.
        val taskJourneyModel = taskJourneyModelState.value

        if (taskJourneyModel != null) {

            val journeyModel = taskJourneyModel.taskStateController

            // Koin receives the nav controller and the journey's task state controller as
            // construction parameters. The view model is kept by the current ViewModelStoreOwner,
            // so these parameters take effect only when the instance is first created.
            val informationViewModel = koinViewModel<TaskInformationViewModel> {
                parametersOf(
                    navController,
                    journeyModel
                )
            }
            val taskRecordsViewModel = koinViewModel<RecordTaskListViewModel> {
                parametersOf(taskJourneyModel.recordTaskListParameters)
            }
            // The state must be non-null here; a null value would make this non-null cast throw.
            val taskInformation =
                informationViewModel.taskState.stateFlow().collectAsState().value as TaskStateModel<*, *>
            val hydrationTask = informationViewModel.taskState.completionFlow()

            //scan for active visit screen
            val activeVisit =
                visitDetails.firstOrNull { x -> x.visitId() == journeyModel.taskArgContent.task.visitTaskId }

            val activeVisitId = activeVisit?.visitId()
            // A timer is requested from the Koin-provided CreateTimerForVisit only when a matching
            // visit id exists.
            val timer = activeVisitId?.let {
                get<CreateTimerForVisit>().create(it)
            }
            // The title combines the task type with the customised term for "task" supplied
            // through LocalCustomisedTerms.
            val screenTitle = TaskRootTitle(
                taskInformation.taskType(),
                customisedTerms.task
            )
            TaskRootContent(
                title = screenTitle,
                activeVisit = activeVisit,
                isSplitJourney = taskJourneyModel.isSplitJourney,
                timer = timer,
                taskInformation = taskInformation,
                hydrationTask = hydrationTask,
                taskDisplay = informationViewModel.taskState.taskArgContent().task.taskDisplay,
                customerBid = informationViewModel.taskState.taskArgContent().task.customerBid,
                model = informationViewModel.taskState.isVisitCompleted(),
                onBackClicked = {
                    navController.popBackStack("visit/switchVisitList", false)
                },
                reopenVisit = { scope.launch { informationViewModel.reopenVisit() } }
            ) {
                // The task-type-specific body is drawn inside the shared root content frame.
                TaskInformationRoot(
                    isRootView = isRootView,
                    controller = navController,
                    model = informationViewModel,
                    taskRecordsViewModel = taskRecordsViewModel
                )
            }
        } else {
            // The placeholder gets the shared journey state and the resolved input; once the state
            // holds a model, this destination recomposes into the branch above.
            TaskJourneyPlaceholder(
                taskJourneyModelState = taskJourneyModelState,
                resolvedTaskInformationInput = resolvedTaskInformationInput
            )
            Box(
                modifier =
                    Modifier
                        .background(Color.White)
                        .fillMaxSize()
                        .clickable(
                            onClick = {}
                        ),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}
