package com.draremex.passsystem.ui.screens.task

import androidx.navigation.NavHostController
import com.draremex.passforcare.data.repositories.CacheRepositoryImpl
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.DoneTaskRepository
import com.draremex.passforcare.domain.usecases.task.GetAttemptsForTask
import com.draremex.passforcare.domain.usecases.task.GetTaskRecordsLastCompletedUseCase
import com.draremex.passforcare.domain.usecases.task.GetTaskRecordsUseCase
import com.draremex.passforcare.domain.usecases.task.IsTaskEditableUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitCheckUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitStatusUseCase
import com.draremex.passsystem.domain.tasks.TaskRegistry
import com.draremex.passsystem.ui.screens.task.completion.CompletionStateProvider
import com.draremex.passsystem.ui.screens.task.completion.HydrationCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.MedicationAndGeneralTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.NutritionTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.OutcomeTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.information.TaskInformationViewModel
import com.draremex.passsystem.ui.state.TaskScreenContext
import formatting.FriendlyDateTimeFormatter
import formatting.ResourceProviderImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val taskStateControllerModule = module {

    // A new controller is built on every resolve, and the caller must supply a TaskStateParams
    // through parametersOf; without one, params.get throws.
    factory { params ->
        val taskStateParams = params.get<TaskStateParams>()

        // Only the OUTCOMES_V2 schema sets this false; every other TaskType sets it true.
        TaskStateController(
            isNotOutcomesV2 = taskStateParams.taskWithResult.task.schema != TaskType.OUTCOMES_V2,
            scope = taskStateParams.state,
            doneTaskRecords = taskStateParams.doneTaskRecords,
            taskWithResult = taskStateParams.taskWithResult,
            completionStateProvider = get(),
            isEditable = taskStateParams.isEditable,
            taskStateFormatter = TaskStateFormatter(),
            isReadOnly = taskStateParams.isReadOnly,
            taskScreenContext = get(),
            visitCheckUseCase = get(),
            getTaskRecordsLastCompletedUseCase = get()
        )
    }
    factory { params ->
        val completionParams = params.get<TaskCompletionParams>()

        TaskCompletionStateController(
            completionParams.controller,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            CompletionTracker(),
            completionParams.isEnabled
        )
    }


}

val taskJourneyModule = module {
    // Including this lets consumers of taskJourneyModule resolve both controller factories without
    // loading taskStateControllerModule separately.
    includes(taskStateControllerModule)
    factory { TaskScreenContext(androidContext()) }
    // The first parameter must be a TaskCompletionStateController; the same rule holds for the
    // three view models below.
    viewModel { params -> MedicationAndGeneralTaskCompletionViewModel(params.elementAt(0, TaskCompletionStateController::class)) }
    viewModel { params -> NutritionTaskCompletionViewModel(params.elementAt(0, TaskCompletionStateController::class)) }
    viewModel { params -> OutcomeTaskCompletionViewModel(params.elementAt(0, TaskCompletionStateController::class)) }
    viewModel { params -> HydrationCompletionViewModel(params.elementAt(0, TaskCompletionStateController::class)) }
    // Arguments are read by position, so callers must pass the NavHostController first and the
    // TaskStateController second; swapping them fails at the type check.
    viewModel { params ->
        TaskInformationViewModel(
            params.elementAt(0, NavHostController::class),
            params.elementAt(1, TaskStateController::class),
            get()
        )
    }
    single { TaskInformationHolder(get(), get()) }
    single { TaskRegistry() }
    single { CreateTimerForVisit(get(), get()) }
    single {
        TaskDataCoordinator(
            get(),
            get(), get(),
            get(), get(), get()
        )
    }
    single { TasksInVisit(get()) }
    factory {
        TaskJourney(
            get(), get(), get(),
            get(), get(), get(), get()
        )
    }
    single { GetAttemptsForTask(get()) }
    // This singleton builds its own CompletionTracker, separate from the fresh tracker each
    // TaskCompletionStateController receives, so their tracking state is never shared.
    single {
        GeneralTaskStateMapper(
            androidContext(),
            get(),
            get(),
            get(),
            get(),
            get(),
            CompletionTracker(),
            get()
        )
    }
    single { TaskStateMapper(get(), get(), get(), get()) }
    single { GetTaskRecordsUseCase(get(), get(), get()) }
    single { GetTaskRecordsLastCompletedUseCase(get(), get(), get()) }
    single { IsTaskEditableUseCase(get(), get(), get(), get()) }
    single { TaskSupport() }
    factory { TaskPreferences(get()) }
    single { FriendlyDateTimeFormatter(ResourceProviderImpl) }
    // Bound under the interface type, so injections asking for DoneTaskRepository resolve here,
    // while CacheRepositoryImpl itself is not registered.
    single<DoneTaskRepository> { CacheRepositoryImpl() }
    single { CompletionStateProvider(get()) }
    single { VisitStatusUseCase(get()) }
    single { VisitCheckUseCase(get()) }
}
