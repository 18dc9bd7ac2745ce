/*
 * Keeps the current task filters for a customer's action list and publishes them to the UI as a
 * FiltersState through LiveData. resume loads the saved filters asynchronously and falls back to a
 * default TaskFilters when that load fails. Each set or toggle call replaces one field of the
 * filters, hands the changed marker to the set-filter use case and then posts a fresh state.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.usecases.task.resi.TaskFilterCount
import com.draremex.passsystem.clean.domain.usecase.taskFilter.SetTaskListFilterUseCase
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.ui.screens.task.GetTaskFiltersUseCase
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.ui.screens.task.TaskScreenMarker
import kotlinx.coroutines.launch

class CustomerActionFiltersViewModel(
    private val setTaskListFilterUseCase: SetTaskListFilterUseCase,
    private val getTaskFiltersUseCase: GetTaskFiltersUseCase
) : ViewModel() {

    var filters = TaskFilters()
    var taskFilterCount = TaskFilterCount()
    /**
     * Posts both fields together as one FiltersState; postValue may be called off the main thread,
     * and observers may see only the latest of several quick posts.
     */
    private fun refreshState() = _filtersState.postValue(
        FiltersState(taskFilters = filters, taskFilterCount = taskFilterCount)
    )

    private val _filtersState = MutableLiveData<FiltersState>()
    val filtersState: LiveData<FiltersState> = _filtersState
    data class FiltersState(
        val taskFilters: TaskFilters,
        val taskFilterCount: TaskFilterCount
    )

    @VisibleForTesting
    fun onFilterSelectionUpdated(filter: TaskScreenMarker) {
        setTaskListFilterUseCase.justValueOrDefault(SetTaskListFilterUseCase.Params(filter, true))
        refreshState()
    }

    /**
     * The load runs in viewModelScope, so it is cancelled when the ViewModel is cleared, and the
     * state is posted only after the load finishes.
     */
    fun resume() {
        viewModelScope.launch {
            val newFilters = getTaskFiltersUseCase.run(true)

            // Falls back to empty filters when loading fails
            if (newFilters.isSuccess) {
                filters = newFilters.getOrThrow()
            } else {
                filters = TaskFilters()
            }

            refreshState()
        }
    }

    fun setTaskTimeFilter(taskTime: TaskFilters.Time) {
        // The copy is assigned before onFilterSelectionUpdated runs, so the state it posts already
        // holds the new time.
        filters = filters.copy(time = taskTime)
        onFilterSelectionUpdated(filters.time)
    }

    fun setTaskTypeFilter(taskType: TaskFilters.Type) {
        filters = filters.copy(type = taskType)
        onFilterSelectionUpdated(filters.type)
    }

    fun toggleTaskTimeFilter(taskTime: TaskFilters.Time): TaskFilters.Time {
        // Example: if the time filter is already X, toggling X gives DEFAULT, while toggling Y
        // gives Y; the method returns whichever value was applied.
        val newFilterValue = if (taskTime == filters.time) {
            TaskFilters.Time.DEFAULT
        } else {
            taskTime
        }

        setTaskTimeFilter(newFilterValue)
        return newFilterValue
    }

    fun toggleTaskTypeFilter(taskType: TaskFilters.Type): TaskFilters.Type {
        // Same rule as for time: choosing the active type again resets it to DEFAULT.
        val newFilterValue = if (taskType == filters.type) {
            TaskFilters.Type.DEFAULT
        } else {
            taskType
        }

        setTaskTypeFilter(newFilterValue)
        return newFilterValue
    }

}
