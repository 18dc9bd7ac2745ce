/*
 * Keeps the task list's current filter selection and filter counts, and publishes them together as
 * a FiltersState through LiveData. resume loads the stored filters and the counts, and it must run
 * before the toggles, since they compare against and copy from filters. Each filter change copies
 * filters with one field replaced, hands that field to the set-filter use case and posts a fresh
 * state. The counts are reloaded only by resume.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draremex.passforcare.domain.usecases.task.resi.TaskFilterCount
import com.draremex.passsystem.clean.domain.usecase.taskFilter.AllTasksCountUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.SetTaskListFilterUseCase
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.ui.screens.task.GetTaskFiltersUseCase
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.ui.screens.task.TaskScreenMarker

class TasksFiltersViewModel(
    private val setTaskListFilterUseCase: SetTaskListFilterUseCase,
    private val getTaskFiltersUseCase: GetTaskFiltersUseCase,
    private val allTasksCountUseCase: AllTasksCountUseCase,
) :
    ViewModel() {

    data class FiltersState(
        val taskFilters: TaskFilters,
        val taskFilterCount: TaskFilterCount
    )

    var filters = TaskFilters()
    var taskFilterCount = TaskFilterCount()

    private val _filtersState = MutableLiveData<FiltersState>()
    val filtersState: LiveData<FiltersState>
        get() = _filtersState

    /**
     * postValue allows this to be called off the main thread; each snapshot pairs the current
     * filters with the last counts loaded by resume.
     */
    private fun refreshState() {
        _filtersState.postValue(FiltersState(filters, taskFilterCount))
    }

    @VisibleForTesting
    fun onFilterSelectionUpdated(filter: TaskScreenMarker) {
        // Only the single changed marker is sent, along with a false flag; the value this call
        // returns is discarded.
        setTaskListFilterUseCase.justValueOrDefault(
            SetTaskListFilterUseCase.Params(filter, false)
        )

        refreshState()
    }

    suspend fun resume() {
        // Fall back to the default filters when loading the stored ones fails
        filters = getTaskFiltersUseCase.run(false).getOrDefault(TaskFilters())

        taskFilterCount = allTasksCountUseCase.justValueOrDefault(default = TaskFilterCount())

        refreshState()
    }

    fun toggleTaskTimeFilter(taskTime: TaskFilters.Time): TaskFilters.Time {
        // Picking the time that is already selected clears it back to DEFAULT, and any other value
        // replaces it. The result is returned so the caller can show the actual selection.
        val newTime =
            if (taskTime == filters.time) TaskFilters.Time.DEFAULT else taskTime

        setTaskTimeFilter(newTime)

        return newTime
    }

    fun setTaskTimeFilter(taskTime: TaskFilters.Time) {
        filters = filters.copy(time = taskTime)
        onFilterSelectionUpdated(filters.time)
    }

    fun toggleTaskTypeFilter(taskType: TaskFilters.Type): TaskFilters.Type {
        // Follows the same toggle rule as time: reselecting the current type resets it to DEFAULT.
        val newType =
            if (taskType == filters.type) TaskFilters.Type.DEFAULT else taskType

        setTaskTypeFilter(newType)

        return newType
    }

    fun setTaskTypeFilter(taskType: TaskFilters.Type) {
        filters = filters.copy(type = taskType)
        onFilterSelectionUpdated(filters.type)
    }

    /**
     * Unlike time and type, the given grouping is always applied, even when it is already
     * selected.
     */
    fun toggleGroupByFilter(groupBy: TaskFilters.GroupBy) {
        filters = filters.copy(groupBy = groupBy)
        onFilterSelectionUpdated(filters.groupBy)
    }

    fun toggleTaskQueryFilter(taskQuery: TaskFilters.SearchTextFilter) {
        filters = filters.copy(searchTextFilter = taskQuery)
        onFilterSelectionUpdated(taskQuery)
    }

}
