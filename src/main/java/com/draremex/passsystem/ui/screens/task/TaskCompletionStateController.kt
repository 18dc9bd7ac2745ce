/*
 * Wraps a TaskStateController to run a task-completion screen: most read-side members forward to
 * it, while model edits, submission, image deletion and discard are handled here. Each model edit
 * goes through setTaskState, which rebuilds the screen state with the new completion model,
 * recomputes submit readiness with TaskCompletionChecks, publishes the state and then calls the
 * display callback with false. setDisplayCallback must be called before any state update, because
 * that callback is a lateinit field. Submission, image deletion and clearing run on this class's
 * own Default-dispatcher scope, while state updates run on the TaskStateController's scope, which
 * setScope replaces.
 */
package com.draremex.passsystem.ui.screens.task

import arrow.core.Either
import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.usecases.task.GetTaskReasonCodesUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitRepositoryHolderB
import com.draremex.passsystem.ui.state.OnlineCheck
import com.draremex.passsystem.ui.utils.DateFormatter
import app.information.ImageAttachment
import app.information.InformationState
import app.information.SelectedItem
import app.information.TaskDetails
import app.information.TaskStateModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class TaskCompletionStateController<V : TaskDetails, T : TaskStateModel>(
    private val taskStateController: TaskStateController<V, T>,
    private val taskRepository: TaskRepository,
    private val getTaskReasonCodesUseCase: GetTaskReasonCodesUseCase,
    private val taskUpdater: TaskUpdater,
    private val friendlyDateTime: DateFormatter,
    private val hasSeenOfflineWarningForVisitUseCase: VisitRepositoryHolderB,
    onlineCheck: OnlineCheck,
    private val taskCompletionMapper: TaskCompletionChecks,
    private val isVisitOfflineCapable: Boolean,
) : TaskScreenBase<V, T>, TaskScreenController<V, T> {

    /**
     * Set only by setDisplayCallback; reading it before then throws
     * UninitializedPropertyAccessException inside the state-update coroutine.
     */
    private lateinit var storeResult: (Boolean) -> Unit
    private val coroutineScope = CoroutineScope(Dispatchers.Default + Job())
    /**
     * Publicly mutable; this class itself only ever writes false, after a confirmed submit or a
     * clear.
     */
    val _isSubmitting = MutableStateFlow(false)
    override val isSubmitting: StateFlow<Boolean> = _isSubmitting
    /**
     * Wifi or cellular counts as online; any other reported connection counts as offline.
     */
    private val isOnline by lazy { onlineCheck.isNetworkConnectivityEnabled().map { it.wifi || it.cellular } }
    override val uiState: StateFlow<InformationState<V, T>?>
        get() = taskStateController.taskStateFlow

    override fun observeLastCompletedInformation(): Flow<SelectedItem> =
        taskStateController.observeLastCompletedInformation()

    override fun observeMedicationIntervalWarning(dateTime: DateTime): Flow<MedicationIntervalWarning?> =
        taskStateController.observeMedicationIntervalWarning(dateTime)

    /**
     * The task JSON is read on first access only, but each collection of the cold flow calls the
     * use case again; a Left result emits an empty list, so the filters come out empty instead of
     * failing.
     */
    private val reasonCodes by lazy {
        val taskJson = taskStateController.extractedTask.task.json
        flow {
            when (val reasons = getTaskReasonCodesUseCase.get(taskJson)) {
                is Either.Left -> {
                    emit(emptyList())
                }
                is Either.Right -> {
                    emit(reasons.value.map { it.label })
                }
            }
        }
    }

    override fun observeAvailableFilters(): Flow<List<String>> = reasonCodes

    /**
     * Does nothing while there is no completion state; the unchecked cast assumes update returns
     * the same concrete model type T.
     */
    override fun updateTaskState(update: (TaskStateModel) -> TaskStateModel) {
        taskStateController.taskState.value?.completionState?.let {
            val newModel = update(it) as T
            setTaskState(newModel)
        }
    }

    override fun submitTask(
        taskDataFactory: (TaskResult.GeneralTaskWithWitnessResult) -> TaskResult,
        confirm: Boolean,
    ) {
        coroutineScope.launch {

            // The completion state is read when the coroutine runs, so it may be null if the
            // screen state has not loaded yet.
            taskUpdater.submitTask(
                taskStateController.enabled,
                isVisitOfflineCapable,
                taskStateController.taskStateFlow.value?.completionState,
                taskStateController.extractedTask.task,
                confirm,
                taskDataFactory
            )
            // Only a confirmed submit refreshes and resets the submitting flag; an unconfirmed one
            // leaves the flag as it was.
            if (confirm) {
                onRefresh()
                _isSubmitting.value = false
            }
        }
    }

    override fun setTaskState(taskCompletionModel: T) {
        taskStateController.coroutineScope.launch {
            taskStateController.taskStateFlow.value?.let {
                val newState = it.withModels(
                    taskCompletionModel,
                    it.information
                )

                // Readiness is judged on the rebuilt state, so it reflects the new model together
                // with the current information.
                val canSubmit = taskCompletionMapper.canSubmit(newState)
                taskCompletionModel.setReadyToSubmit(canSubmit)
                taskStateController.taskState.value = newState
                // Called after every published state change, always with false.
                storeResult(false)
            }
        }
    }

    override fun setRefreshCallback(callback: () -> Unit) {
        taskStateController.onFinishCallback = callback
    }

    // Shows the last sync time only for medication tasks while offline, once per visit
    private val syncState: Flow<LastSyncState> = isOnline.map {
        // The seen flag is read before branching; a task with no visitTaskId counts as not yet
        // seen.
        val showOfflineWarning =
            taskStateController.extractedTask.task.visitTaskId?.let { id ->
                hasSeenOfflineWarningForVisitUseCase.repositoryTagIn.hasSeenOfflineWarning(id)
            } ?: false
        when {
            // Example: offline, medication task, warning not yet seen gives Show and marks the
            // visit as seen, so the next offline emission for that visit gives Hidden.
            it || showOfflineWarning || taskStateController.extractedTask.task.schema != TaskType.MEDICATION -> LastSyncState.Hidden
            else -> {
                taskStateController.extractedTask.task.visitTaskId?.let {
                    hasSeenOfflineWarningForVisitUseCase.repositoryTagIn.setSeenOfflineWarning(
                        it
                    )
                }
                // With no stored sync date, null millis is passed to formatRelativeTime.
                val lastSyncDate = taskRepository.getLastSyncDate()?.millis
                LastSyncState.Show(friendlyDateTime.formatRelativeTime(lastSyncDate))
            }
        }
    }

    override fun observeSyncState(): Flow<LastSyncState> = syncState

    override val isLoading: Boolean get() = taskStateController.isLoading

    override fun setScope(coroutineScope: CoroutineScope) {
        taskStateController.coroutineScope = coroutineScope
    }

    override val repositoryTagHolder: ExtractedTask get() = taskStateController.extractedTask

    override val onRefresh: () -> Unit get() = taskStateController::refresh

    override fun onAction(image: ImageAttachment) {
        coroutineScope.launch {
            // A task without an id has nothing to delete, so the coroutine just ends.
            val taskId = taskStateController.extractedTask.task.id ?: return@launch
            taskUpdater.deleteTaskImageUseCase.repository.deleteTaskImage(taskId, image.id)
        }
    }

    override val isRefreshing: Boolean get() = taskStateController.isRefreshing

    override fun refresh() = taskStateController.refresh()

    override fun setDisplayCallback(callback: (Boolean) -> Unit) {
        storeResult = callback
    }

    override fun clearState() {
        coroutineScope.launch {
            // Images are deleted one after another, and all deletes finish before the discard
            // below starts. A task without an id has no stored images to delete.
            val taskId = taskStateController.extractedTask.task.id
            taskStateController.taskStateFlow.value?.completionState?.images?.forEach {
                if (taskId != null) {
                    taskUpdater.deleteTaskImageUseCase.repository.deleteTaskImage(taskId, it.id)
                }
            }
            // The discard runs whether or not any image was deleted, and the refresh follows only
            // after it finishes.
            taskUpdater.discardTaskUseCase.repository.discardTask(taskStateController.extractedTask.task)
            onRefresh()
            _isSubmitting.value = false
        }
    }
}
