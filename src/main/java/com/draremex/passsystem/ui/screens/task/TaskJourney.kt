/*
 * Builds what a task screen needs from a task identifier. It loads the task, gathers completion
 * and visit flags, and gets a TaskStateController from Koin built from those values. start returns
 * either an error string or a TaskJourneyModel. That model bundles the controller, the completion
 * parameters, the record list parameters, a last-sync flow and the task schema. The last-completed
 * lookup runs on Dispatchers.Default and is skipped when visits are enabled. The controller comes
 * from the wrapper's own scope when the wrapper is a scope component, and from the Koin root scope
 * otherwise.
 */
package com.draremex.passsystem.ui.screens.task

import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import arrow.core.Either
import arrow.core.right
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.DoneTasksSource
import com.draremex.passforcare.domain.repositories.DoneTasksSummary
import com.draremex.passforcare.domain.usecases.task.GetTaskRecordsLastCompletedUseCase
import com.draremex.passforcare.domain.usecases.visit.IsVisitsEnabledUseCase
import com.draremex.passsystem.ui.screens.task.list.RecordTaskListViewModelParameters
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.parametersOf

class TaskJourney(
    private val mapper: TaskStateMapper,
    private val createTimerForLastSync: TaskSyncTimerSource,
    private val getExtractedTask: TaskInformationUseCases,
    private val tasksInVisit: TasksInVisit,
    private val koinWrapper: TaskKoinComponent,
    private val getTaskLastCompletedTimeUseCase: GetTaskRecordsLastCompletedUseCase,
    private val isVisitsEnabledUseCase: IsVisitsEnabledUseCase,
) : KoinComponent {
    /**
     * Loads the task for either kind of identifier. A failed load returns Left holding the error's
     * toString, so none of the later lookups run.
     */
    @OptIn(KoinInternalApi::class)
    suspend fun start(taskIdentifier: TaskIdentifier): Either<String, TaskJourneyModel> {
        val task = when (taskIdentifier) {
            is TaskIdentifier.AdhocTask -> {
                getExtractedTask.createAdhocTaskInformationUseCase.get(
                    taskIdentifier.primaryKey,
                    taskIdentifier.customerBid,
                )
            }

            is TaskIdentifier.Task -> {
                getExtractedTask.getAllTaskInformationUseCase.get(taskIdentifier.taskId)
            }
        }.fold(
            { error -> return Either.Left(error.toString()) },
            { it },
        )
        val isVisitsEnabled = isVisitsEnabledUseCase.get()
        // With visits enabled the last completed records are not looked up
        val lastRecordSource = if (isVisitsEnabled)
            DoneTasksSummary(listOf(), DoneTasksSource.NONE)
        else withContext(coroutineContext) {
            getTaskLastCompletedTimeUseCase.get(task)
        }
        // Both checks may return null, and each null is turned into false where it is used.
        val anyTasksComplete = tasksInVisit.anyExist(taskIdentifier, null)
        val anyMedsComplete = tasksInVisit.anyExist(taskIdentifier, TaskType.MEDICATION)
        val lastSync =
            (taskIdentifier as? TaskIdentifier.Task)?.run { canStartVisit } ?: false
        val taskDetailsState =
            (mapper.map(task, lastSync) as InformationState<TaskDetails, TaskStateModel>?)
        val parameters = TaskStateControllerParams(
            taskDetailsState,
            task,
            lastRecordSource,
            anyTasksComplete ?: false,
            isVisitsEnabled,
        )
        val koinScope = if (koinWrapper is KoinScopeComponent) {
            koinWrapper.scope
        } else {
            koinWrapper.getKoin().scopeRegistry.rootScope
        }
        // The controller is resolved with parametersOf so the module's viewModel definition
        // receives these params as its single destructured argument.
        val taskStateController =
            koinScope.get<TaskStateController<TaskDetails, TaskStateModel>> { parametersOf(parameters) }

        val interactionParams =
            TaskCompletionStateControllerParams(
                taskStateController = taskStateController,
                anyMedicationTasksInVisitComplete = anyMedsComplete ?: false,
                isAdhoc = taskIdentifier is TaskIdentifier.AdhocTask,
            )
        val recordTaskParams = RecordTaskListViewModelParameters(task)
        // The identity map passes every emitted value through unchanged.
        val lastSyncResult = createTimerForLastSync.createLastSyncTimer().map { it }

        return TaskJourneyModel(
            taskStateController = taskStateController,
            taskCompletionStateControllerParams = interactionParams,
            recordTaskListViewModelParameters = recordTaskParams,
            lastSyncResult = lastSyncResult,
            taskType = task.task.schema,
        ).right()
    }

    /**
     * This is the dispatcher for the last-completed lookup. As a property it is set at
     * construction, before start can run.
     */
    private val coroutineContext: CoroutineContext = Dispatchers.Default
}
