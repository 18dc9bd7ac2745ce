/*
 * Holds the task list screen state. Each reload runs the filtered-tasks use case with the current
 * filters and publishes the result through taskState. Reloads come from emissions of the flow the
 * refresh use case returns at construction, from setFilter, and from a one-shot timer that resume
 * arms and onPause cancels. All of these paths read the shared filters field, so a filter change
 * carries into later automatic reloads.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.domain.usecase.taskFilter.GetFilteredTasksUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.TasksRefreshUseCase
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.ui.utils.SyncTargetType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class TasksViewModel(
    private val getFilteredTasksUseCase: GetFilteredTasksUseCase,
    private val tasksRefreshUseCase: TasksRefreshUseCase,
    private val logger: Logger
) : BaseConnectivityViewModel() {

    companion object {
        /**
         * This is the delay before the single reload that resume schedules: 60_000 ms is one
         * minute.
         */
        private const val REFRESH_LIST_INTERVAL_MS: Long = 60_000
    }

    /**
     * The state starts as loading with no items, so the screen shows progress until the first
     * query returns.
     */
    private val _taskState = MutableLiveData<TasksState>(TasksState(isLoading = true, emptyList(), TaskFilters()))
    val taskState: LiveData<TasksState> = _taskState

    private val _bannerState = MutableLiveData<SyncTargetType>()
    val bannerState: LiveData<SyncTargetType> = _bannerState

    /**
     * Holds the pending timed reload so resume and onPause can cancel it, and is null when none is
     * scheduled.
     */
    internal var refreshJob: Job? = null
    var filters: TaskFilters = TaskFilters()

    init {
        // On success the use case yields a flow, and each of its emissions triggers a reload;
        // failures are only logged.
        tasksRefreshUseCase.invoke(viewModelScope, TasksRefreshUseCase.Params()) { result ->
            result.result(
                onSuccess = { onFlowUpdateRefreshList(viewModelScope, it) },
                onFailure = { logger.d(this@TasksViewModel::class.java, it, "Error while refreshing tasks") }
            )
        }
    }

    fun defaultFailure(it: Exception) {
        logger.e(this@TasksViewModel::class.java, it, "Error while getting tasks")
    }


    internal fun onFlowUpdateRefreshList(scope: CoroutineScope, flow: Flow<Unit>) {
        // Collection lasts until the scope is cancelled, so with viewModelScope it lasts as long
        // as the view model.
        scope.launch {
            flow.collect {
                refreshList()
            }
        }
    }

    fun onPause() {
        refreshJob?.cancel()
        refreshJob = null
    }

    fun refreshList() {
        updateTasks(filters)
    }

    fun resume() {
        // Cancelling first keeps at most one timer, and the reload fires once after the delay
        // rather than repeatedly.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            delay(REFRESH_LIST_INTERVAL_MS)
            refreshList()
        }
    }

    fun setFilter(filters: TaskFilters) {
        _taskState.value = taskState.value?.copy(isLoading = true)

        this.filters = filters

        refreshList()
    }

    fun updateTasks(filters: TaskFilters) {
        // Success replaces the items, records the filters used and shows the ACTIONS banner;
        // failure only clears the loading flag, so the old items stay.
        getFilteredTasksUseCase.invoke(viewModelScope, filters) { result ->
            result.result(
                onSuccess = {
                    _taskState.value = taskState.value?.copy(isLoading = false, items = it, taskFilters = filters)
                    _bannerState.value = SyncTargetType.ACTIONS
                },
                onFailure = {
                    _taskState.value = taskState.value?.copy(isLoading = false)
                    defaultFailure(it)
                }
            )
        }
    }
}
