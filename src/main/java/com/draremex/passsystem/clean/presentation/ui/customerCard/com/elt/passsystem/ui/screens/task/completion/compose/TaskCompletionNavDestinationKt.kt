/*
 * Registers the task completion screen in a navigation graph and decides what it shows. The
 * destination reads the current task journey from shared mutable state. If that state is empty, it
 * tries to rebuild the task input from an earlier "task?" back stack entry and shows a spinner
 * meanwhile. Once the journey is present, it resolves the controller and the view model for the
 * task type through Koin, wraps the content in TaskRoot, and hands over to TaskCompletionRoot.
 * That function applies any submission state and star rating passed as route arguments, registers
 * the finish callback and picks the screen for the view model type.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.task.completion.compose

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.ui.LoggedEffect
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.CreateTimerForVisit
import com.draremex.passsystem.ui.screens.task.TaskCompletionParams
import com.draremex.passsystem.ui.screens.task.TaskCompletionStateController
import com.draremex.passsystem.ui.screens.task.TaskInputs
import com.draremex.passsystem.ui.screens.task.TaskJourneyModel
import com.draremex.passsystem.ui.screens.task.completion.HydrationCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.MedicationAndGeneralTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.NutritionTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.OutcomeTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel.TaskCompletionAction
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel.HydrationCompletionModel
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel.NutritionCompletion
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel.OutcomeCompletionState
import com.draremex.passsystem.ui.screens.task.completion.compose.HydrationTaskCompletion
import com.draremex.passsystem.ui.screens.task.completion.compose.MedicalAndGeneralTaskCompletion
import com.draremex.passsystem.ui.screens.task.completion.compose.OutcomeTaskCompletion
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.screens.task.completion.compose.nutritionTaskScreen
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.compose.TaskRoot
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails
import com.draremex.passsystem.ui.screens.task.compose.initTaskInput
import com.draremex.passsystem.ui.screens.task.compose.navEnterTransition
import com.draremex.passsystem.ui.screens.task.compose.navExitTransition
import com.draremex.passsystem.ui.screens.task.compose.taskScope
import com.draremex.passsystem.ui.screens.task.compose.taskTitle
import kotlinx.coroutines.launch
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.androidx.viewmodel.ext.android.toExtras
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf

/**
 * Applies one-shot route arguments to the view model state, wires the finish callback, and renders
 * the completion screen that matches the concrete view model class. handleFinish is not called
 * directly here; it runs from the view model's finish hook registered in the effect below.
 */
@Composable
fun TaskCompletionRoot(
    model : BaseTaskCompletionViewModel<*, *>,
    entry: NavBackStackEntry,
    handleFinish: () -> Unit,
) {
    val logger = rememberLogger()

    // Because it is keyed on Unit, this block runs once each time the composable enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        // update the submission state from the navigation arguments
        val submitState = entry.arguments?.getString(TASK_SUBMISSION_STATE_NAV_ARG, null)
        // getInt falls back to -1 when the key is absent, so -1 means no rating was passed. For a
        // route such as task/completion?taskSubmissionState=X&starRatingIndex=3 the value here is
        // 3.
        val starRating = entry.arguments?.getInt(STAR_RATING_INDEX_NAV_ARG, -1)
        // Removing both keys from the entry's bundle means a later run of this effect for the same
        // back stack entry finds no submission state and leaves the model state untouched.
        entry.arguments?.remove(TASK_SUBMISSION_STATE_NAV_ARG)
        entry.arguments?.remove(STAR_RATING_INDEX_NAV_ARG)
        if(submitState != null) {
            // Each state subtype stores its general state differently. TaskCompletionAction is
            // updated directly, hydration and nutrition replace their general field via copy, and
            // the outcome state is rebuilt so it also takes the star rating.
            model.updateState {
                when(this) {
                    is TaskCompletionAction -> {
                        this.updateGeneralState(submitState)
                    }
                    is HydrationCompletionModel -> {
                        this.copy(general = this.generalState.updateGeneralState(submitState))
                    }
                    is NutritionCompletion -> {
                        this.copy(general = this.generalState.updateGeneralState(submitState))
                    }
                    is OutcomeCompletionState -> {
                        // starRating is null only when the entry has no arguments bundle; in that
                        // case the rating falls back to -1, the same as the route default.
                        OutcomeCompletionState(this.generalState.updateGeneralState(submitState), starRating ?: -1)
                    }
                }
            }
        }

        // The callback first launches the logging in taskScope and then calls handleFinish at
        // once. Because launch does not wait, navigation or finishing the activity goes ahead
        // without waiting for the log line.
        model.setOnFinished {
            taskScope.launch {
                // Reads the state flow's value at the moment the task finishes; the safe call
                // covers a flow that holds no state yet.
                val updateSentToSwitch = model.stateController.taskStateFlow().value?.updateSentToSwitch
                logger.info("TaskCompletionRoot", "Completed task with: $updateSentToSwitch")
            }
            handleFinish()
        }
    }


    // Chooses the screen by the runtime class of the view model, which getCompletionViewModel
    // picks from the task type.
    when(model) {
        is MedicationAndGeneralTaskCompletionViewModel -> {
            MedicalAndGeneralTaskCompletion(model)
        }
        is HydrationCompletionViewModel -> {
            HydrationTaskCompletion(model)
        }
        is NutritionTaskCompletionViewModel -> {
            nutritionTaskScreen(model)
        }
        is OutcomeTaskCompletionViewModel -> {
            OutcomeTaskCompletion(model)
        }
    }
}

/**
 * valueOf needs the exact name of a TaskSubmissionState constant and throws
 * IllegalArgumentException for any other string, so the route argument must carry an enum name.
 */
private fun TaskCompletionAction.updateGeneralState(submitState: String) : TaskCompletionAction {
    return this.copy(taskSubmissionState = TaskSubmissionState.valueOf(submitState))
}


/**
 * Resolves a completion view model for the task type. A TaskCompletionStateController is first
 * taken from Koin's root scope with the params, then passed as the only parameter to the view
 * model's definition.
 */
@OptIn(KoinInternalApi::class)
@Composable
private fun getCompletionViewModel(type: TaskType?, params: TaskCompletionParams) : BaseTaskCompletionViewModel<out TaskInformationModel, out TaskCompletionStateModel> {
    val taskCompletionStateControllerParameters: ParametersDefinition = {
        parametersOf(
            params,
        )
    }
    val rootScope = GlobalContext.get().scopeRegistry.rootScope
    val controller = remember(taskCompletionStateControllerParameters) {
        rootScope.get<TaskCompletionStateController<TaskInformationModel, TaskCompletionStateModel>>(
            parameters = taskCompletionStateControllerParameters
        )
    }

    // All four branches follow the same steps. Each requires a ViewModelStoreOwner from
    // composition and resolves the view model class from that owner's store, so the same instance
    // comes back while the store lives. Each uses the back stack entry's arguments as creation
    // extras when the owner is a NavBackStackEntry, and the default extras otherwise. GENERAL and
    // MEDICATION share one view model class.
    return when(type) {
        TaskType.GENERAL, TaskType.MEDICATION -> {
            // checkNotNull throws IllegalStateException with this message when no owner is
            // provided, so the destination must be composed inside a host that supplies one, such
            // as a NavHost.
            val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            val extras = defaultExtras(owner)
            val navExtras = (owner as? NavBackStackEntry)?.arguments?.toExtras(owner)
            resolveViewModel(
                MedicationAndGeneralTaskCompletionViewModel::class, owner.viewModelStore, null, (navExtras ?: extras), null, rootScope
            ) {
                parametersOf(controller)
            }
        }
        TaskType.HYDRATION -> {
            val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            val extras = defaultExtras(owner)
            val navExtras = (owner as? NavBackStackEntry)?.arguments?.toExtras(owner)
            resolveViewModel(
                HydrationCompletionViewModel::class, owner.viewModelStore, null, (navExtras ?: extras), null, rootScope
            ) {
                parametersOf(controller)
            }
        }
        TaskType.NUTRITION -> {
            val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            val extras = defaultExtras(owner)
            val navExtras = (owner as? NavBackStackEntry)?.arguments?.toExtras(owner)
            resolveViewModel(
                NutritionTaskCompletionViewModel::class, owner.viewModelStore, null, (navExtras ?: extras), null, rootScope
            ) {
                parametersOf(controller)
            }
        }
        TaskType.OUTCOMES_V2 -> {
            val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            val extras = defaultExtras(owner)
            val navExtras = (owner as? NavBackStackEntry)?.arguments?.toExtras(owner)
            resolveViewModel(
                OutcomeTaskCompletionViewModel::class, owner.viewModelStore, null, (navExtras ?: extras), null, rootScope
            ) {
                parametersOf(controller)
            }
        }
        else -> {
            TODO()
        }
    }
}

/**
 * Both query arguments are optional. A plain navigation to task/completion gets null for the
 * submission state and -1 for the star rating from the defaults declared below.
 */
private const val TASK_COMPLETE_ROUTE = "task/completion?$TASK_SUBMISSION_STATE_NAV_ARG={$TASK_SUBMISSION_STATE_NAV_ARG}&$STAR_RATING_INDEX_NAV_ARG={$STAR_RATING_INDEX_NAV_ARG}"

/**
 * Adds the completion destination to the graph. isRootView decides whether finishing the task ends
 * the hosting activity or returns to the visit view; visitDetails supplies the visit used for the
 * header timer.
 */
fun NavGraphBuilder.taskCompletionDestination(
    visitDetails: List<VisitDetails> = emptyList(),
    taskJourneyModelState: MutableState<TaskJourneyModel?>,
    isRootView : Boolean,
    navController : NavHostController
) {
    composable(
        route = TASK_COMPLETE_ROUTE,
        arguments = listOf(
            navArgument(TASK_SUBMISSION_STATE_NAV_ARG) {
                // Nullable with a null default, so the destination can be opened without a
                // submission state; TaskCompletionRoot updates the state only when a value is
                // present.
                nullable = true
                defaultValue = null
            },
            navArgument(STAR_RATING_INDEX_NAV_ARG) {
                type = NavType.IntType
                defaultValue = -1
            }
        ),
        enterTransition = {
            navEnterTransition(this)
        },
        exitTransition = {
            navExitTransition(this)
        }
    ) { entry ->
        val terms = LocalCustomisedTerms.current
        BackHandler(false) {
            navController.popBackStack()
        }


        // Reading the MutableState value inside composition subscribes this destination to it, so
        // it recomposes when the journey model is set.
        val taskInfo = taskJourneyModelState.value

        if(taskInfo == null) {
            // Walks the back stack from its start and takes the first entry whose route contains
            // "task?" and which carries an "id" argument. The visit id may be null, and
            // canStartVisit reads as false when missing from the bundle.
            navController.currentBackStack.value.firstNotNullOfOrNull { entry ->
                val route = entry.destination.route
                val args = entry.arguments
                if(route != null && route.contains("task?") && args != null) {
                    val taskId = args.getString("id")
                    if(taskId != null) {
                        TaskInputs.TaskInput(
                            taskSystemId = taskId,
                            visitSystemId = args.getString("visitId"),
                            canStartVisit = args.getBoolean("canStartVisit")
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
            }?.let {
                LoggedEffect { logger ->
                    logger.info("taskScreens", "Recreated taskInput from backstack: $it")
                }

                // Hands the recovered input and the shared state holder to initTaskInput. Until
                // the state holds a journey model, this branch keeps showing the spinner below.
                initTaskInput(taskJourneyModelState, it)
            } ?: LoggedEffect {  logger ->
                val backstack = buildString {
                    // Builds a line such as [destination.route=a, destination.route=b, ] listing
                    // the route of every back stack entry, to trace how the screen was reached
                    // without a task.
                    append("[")
                    navController.currentBackStack.value.forEach { back ->
                        append("destination.route=${back.destination.route}")
                        append(", ")
                    }
                    append("]")
                }

                logger.error("taskScreens", "taskInput is null, back queue: $backstack")
            }

            Box(
                Modifier.fillMaxSize().clickable { },//BLOCK the pass through click
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }

        } else {
            // The cast throws ClassCastException if the composition's context is not an Activity.
            // The activity is needed to set a result and finish when isRootView is true.
            val activity =  LocalContext.current as Activity
            val model = getCompletionViewModel(taskInfo.taskType, taskInfo.params)
            val controller = taskInfo.controller
            // Collecting the flows as state makes the screen recompose whenever the controller
            // publishes a new task state or disabled flag.
            val taskState = model.stateController.taskStateFlow().collectAsState().value as TaskStateModel<*, *>
            val actionState = model.stateController
            val info = actionState.taskInfoFlow()

            val disabled = actionState.disabledFlow().collectAsState().value

            // While the controller reports disabled, only a full-screen spinner is shown in place
            // of the task content.
            if(!disabled) {
                // The visit is matched by the task's visitTaskId. With no match, visitDetails and
                // tickFlow are null, so TaskRoot gets no timer.
                val visitDetails = visitDetails.find { it.visitId == controller.taskData.task.visitTaskId }
                val visitId = visitDetails?.visitId
                val tickFlow = if(visitId != null) {
                    // The timer use case is fetched from Koin's root scope once and kept by
                    // remember across recompositions.
                    val timer = remember { GlobalContext.get().scopeRegistry.rootScope.get<CreateTimerForVisit>() }
                    timer.execute(visitId)
                } else {
                    null
                }
                // Tapping the header icon pops back to the visit switch list and keeps that
                // destination on the stack.
                TaskRoot(
                    pageTitle = taskState.taskInformation.taskTitle(terms.task),
                    visitDetails = visitDetails,
                    tickFlow = tickFlow,
                    state = taskState,
                    info = info,
                    taskTagInfo = taskInfo.visitTagInfo,
                    customerBid = controller.taskData.task.customerBid,
                    onTapIcon = {
                        navController.popBackStack(
                            route = "visit/switchVisitList",
                            inclusive = false
                        )
                    },
                ) {
                    TaskCompletionRoot(
                        model = model,
                        entry = entry
                    ) {
                        // As the root view, the screen reports success to the caller with
                        // RESULT_OK and a TASK_COMPLETION_PARAM extra set to true, then finishes
                        // the activity. Otherwise it pops back to the visit view route and keeps
                        // that destination on the stack.
                        if(isRootView) {
                            val intent = Intent()
                            intent.putExtra("TASK_COMPLETION_PARAM", true)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        } else {
                            navController.popBackStack(
                                route = "visit/visitView?visitId={visitId}",
                                inclusive = false
                            )
                        }
                    }
                }

            } else {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

        }
    }
}


/**
 * These argument keys are shared by the route template, the argument declarations, and
 * TaskCompletionRoot, which reads them and then removes them.
 */
internal const val TASK_SUBMISSION_STATE_NAV_ARG = "taskSubmissionState"
internal const val STAR_RATING_INDEX_NAV_ARG = "starRatingIndex"
