/*
 * An abstract view model for task completion screens that hands each member it overrides to the
 * TaskScreenController passed in, so the screen reads the controller's flows and calls its actions
 * through this ViewModel. The parent constructor runs first and gives that controller the
 * viewModelScope. The init block then registers store as the controller's display callback, so
 * subclasses receive whatever boolean the controller reports. markSubmitted reaches into the
 * controller as a TaskCompletionStateController, raises its submitting flag, moves the general
 * task state from unsubmitted to submitted, and then calls store(true).
 */
package com.draremex.passsystem.ui.screens.task

import app.information.ImageAttachment
import app.information.InformationState
import app.information.SelectedItem
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.joda.time.DateTime

abstract class BaseTaskCompletionViewModel<V : TaskDetails, T : TaskStateModel>(
    taskCompletionStateController: TaskScreenController<V, T>,
) : BaseTaskViewModel<V, T>(taskCompletionStateController), TaskScreenController<V, T> {

    /**
     * The same instance as the constructor argument, kept as a property so markSubmitted and the
     * overrides below can reach it.
     */
    val controller = taskCompletionStateController

    init {
        // Registered once at construction; calling setDisplayCallback on this view model later
        // passes the new callback to this same controller.
        taskCompletionStateController.setDisplayCallback { value ->
            store(value)
        }
    }

    final override fun observeLastCompletedInformation(): Flow<SelectedItem> {
        return controller.observeLastCompletedInformation()
    }

    final override val uiState: StateFlow<InformationState<V, T>?>
        get() = controller.uiState

    final override fun observeMedicationIntervalWarning(dateTime: DateTime): Flow<MedicationIntervalWarning?> {
        return controller.observeMedicationIntervalWarning(dateTime = dateTime)
    }

    final override fun observeAvailableFilters(): Flow<List<String>> {
        return controller.observeAvailableFilters()
    }

    final override fun updateTaskState(block: (TaskStateModel) -> TaskStateModel) {
       controller.updateTaskState(block)
    }

    final override fun setTaskState(taskCompletionModel: T) {
       controller.setTaskState(taskCompletionModel)
    }

    final override fun setRefreshCallback(action: () -> Unit) {
        controller.setRefreshCallback(action)
    }

    final override val isSubmitting: StateFlow<Boolean>
        get() = controller.isSubmitting

    final override fun observeSyncState(): Flow<LastSyncState?> {
        return controller.observeSyncState()
    }

    final override val isLoading: Boolean
        get() = controller.isLoading

    final override fun setScope(coroutineScope: CoroutineScope) = controller.setScope(coroutineScope)

    final override val repositoryTagHolder: ExtractedTask
        get() = controller.repositoryTagHolder

    final override val onRefresh: () -> Unit
        get() = controller.onRefresh
    final override fun onAction(image: ImageAttachment) {
        controller.onAction(image)
    }

    final override val isRefreshing: Boolean
        get() = controller.isRefreshing
    final override fun refresh() {
        controller.refresh()
    }

    /**
     * Goes straight to the controller, so a callback set here works on the same object that init
     * gave store to.
     */
    final override fun setDisplayCallback(callback: (Boolean) -> Unit) {
        controller.setDisplayCallback(callback)
    }

    final override fun clearState() {
        controller.clearState()
    }

    final override fun submitTask(
        taskDataFactory: (TaskResult.GeneralTaskWithWitnessResult) -> TaskResult,
        confirm: Boolean,
    ) = controller.submitTask(taskDataFactory, confirm)

    /**
     * Receives the flag the controller reports through the display callback, and true from
     * markSubmitted.
     */
    abstract fun store(value: Boolean)

    fun markSubmitted() {
        (controller as TaskCompletionStateController<V, T>).let {
            it._isSubmitting.value = true
        }
        // If uiState is null or has no general state, the transition is skipped, but store(true)
        // below still runs.
        controller.uiState.value?.completionState?.generalState?.let { generalTaskState ->
            val submissionState = generalTaskState.taskSubmissionState
            // Only the two unsubmitted states change, for example CompleteUnsubmitted becomes
            // CompleteSubmitted; None, Attempted and the submitted states are left as they are.
            if (TaskSubmissionState.IncompleteUnsubmitted == submissionState) {
                generalTaskState.taskSubmissionState = TaskSubmissionState.IncompleteSubmitted
            } else if (TaskSubmissionState.CompleteUnsubmitted == submissionState) {
                generalTaskState.taskSubmissionState = TaskSubmissionState.CompleteSubmitted
            }
        }

        store(true)
    }

}
