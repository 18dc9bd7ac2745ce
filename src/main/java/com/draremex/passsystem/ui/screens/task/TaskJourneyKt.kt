/*
 * Koin modules that wire the task journey screens: taskStateControllerModule builds state
 * controllers from parameter objects the caller passes at resolution time, and taskJourneyModule
 * includes it and registers the view models, mappers, use cases and timers. A
 * TaskCompletionStateController is built from a TaskStateController carried in its params, so the
 * state controller has to be resolved first. Single entries are shared within the Koin container,
 * while factory and viewModel entries build a new object per resolution.
 */
package com.draremex.passsystem.ui.screens.task

import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.usecases.task.GetAttemptsForTask
import com.draremex.passforcare.domain.usecases.task.GetTaskRecordsLastCompletedUseCase
import com.draremex.passforcare.domain.usecases.task.GetTaskRecordsUseCase
import com.draremex.passforcare.domain.usecases.task.IsTaskEditableUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitRepositoryHolder
import com.draremex.passforcare.domain.usecases.visit.VisitRepositoryHolderB
import com.draremex.passsystem.domain.tasks.StopwatchFactory2
import app.information.DoneTaskTimeParser
import com.draremex.passsystem.ui.screens.task.completion.HydrationCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.MedicationAndGeneralTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.NutritionTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.OutcomeTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.information.TaskInformationViewModel
import com.draremex.passsystem.ui.state.OnlineCheck
import com.draremex.passsystem.ui.utils.DateFormatter
import com.draremex.passsystem.ui.utils.DateHelper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Entries here read parameters with params.get, so callers must resolve them with parametersOf
 * carrying the matching params type, or resolution fails.
 */
val taskStateControllerModule = module {

    factory { params ->
        val taskStateParams = params.get<TaskStateControllerParams>()

        // enabled is false only when the task schema is OUTCOMES_V2. isNotDone takes
        // anyTasksInVisitComplete, and fetchLastCompletedTime takes isVisitsEnabled, straight from
        // the params.
        TaskStateController(
            enabled = taskStateParams.extractedTask.task.schema != TaskType.OUTCOMES_V2,
            informationState = taskStateParams.initialTaskState,
            doneTaskListWithSource = taskStateParams.doneTaskListWithSource,
            extractedTask = taskStateParams.extractedTask,
            doneTaskTimeParser = get(),
            isNotDone = taskStateParams.anyTasksInVisitComplete,
            helper = TaskScreenPlaceholder,
            fetchLastCompletedTime = taskStateParams.isVisitsEnabled,
            onlineCheck = get(),
            hasSeenMedicationIntervalWarning = get<VisitRepositoryHolder>(),
            getTaskLastCompletedTimeUseCase = get()
        )
    }
    // The controller comes from the caller's params, so completion logic runs against the caller's
    // TaskStateController instance. The six get() calls are matched to constructor parameters by
    // position and type.
    factory { params ->
        val completionParams = params.get<TaskCompletionStateControllerParams>()

        TaskCompletionStateController(
            completionParams.taskStateController,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            TaskCompletionChecks,
            completionParams.isAdhoc
        )
    }


}

val taskJourneyModule = module {
    // Including the module means loading taskJourneyModule alone also registers both controller
    // factories.
    includes(taskStateControllerModule)
    // A factory, so each injection gets a new OnlineCheck tied to the application context.
    factory { OnlineCheck(androidContext()) }
    // elementAt(0, ...) expects parametersOf with a TaskCompletionStateController at index 0. A
    // missing or wrongly typed argument fails at resolution. The same holds for the next three
    // view models.
    viewModel { params -> MedicationAndGeneralTaskCompletionViewModel(params.elementAt(0, TaskCompletionStateController::class)) }
    viewModel { params -> NutritionTaskCompletionViewModel(params.elementAt(0, TaskCompletionStateController::class)) }
    viewModel { params -> OutcomeTaskCompletionViewModel(params.elementAt(0, TaskCompletionStateController::class)) }
    viewModel { params -> HydrationCompletionViewModel(params.elementAt(0, TaskCompletionStateController::class)) }
    // Argument order is fixed: index 0 is the NavHostController and index 1 is the
    // TaskStateController.
    viewModel { params ->
        TaskInformationViewModel(
            params.elementAt(0, NavHostController::class),
            params.elementAt(1, TaskStateController::class),
            get(),
            get()
        )
    }
    single { TaskInformationUseCases(get(), get()) }
    single { StopwatchFactory2() }
    single { CreateTimerForVisit(get(), get()) }
    single {
        TaskSyncTimerSource(
            get(),
            get(), get(),
            get(), get(), get()
        )
    }
    single { TasksInVisit(get()) }
    // A factory, so each injection builds a new TaskJourney, while its collaborators registered as
    // single are shared.
    factory {
        TaskJourney(
            get(), get(), get(),
            get(), get(), get(), get()
        )
    }
    single { GetAttemptsForTask(get()) }
    // Mixes resolved dependencies with androidContext, the TaskCompletionChecks object and a named
    // logger argument.
    single {
        GeneralTaskStateMapper(
            androidContext(),
            get(),
            get(),
            get(),
            get(),
            get(),
            TaskCompletionChecks,
            get(),
            logger = get()
        )
    }
    single { TaskStateMapper(get(), get(), get(), get()) }
    single { GetTaskRecordsUseCase(get(), get(), get(), get()) }
    single { GetTaskRecordsLastCompletedUseCase(get(), get(), get()) }
    single { IsTaskEditableUseCase(get(), get(), get(), get()) }
    factory { TaskImageMapper(get()) }
    single { DateFormatter(DateHelper) }
    single { DoneTaskTimeParser(get()) }
    single { VisitRepositoryHolderB(get()) }
    // This instance is also what the state controller factory receives as
    // hasSeenMedicationIntervalWarning.
    single { VisitRepositoryHolder(get()) }
}
