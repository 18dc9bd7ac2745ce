/*
 * Builds the action list by turning the customer task stream and the latest filter selection into
 * a flat list of header and task rows. combine only emits once both sources have emitted, and
 * filters only arrive through onFilterSelected, so actionListState stays LoadingState until the
 * first selection. buildState sends each result to groupedState. groupedState has the sorting use
 * case filter and group the tasks, maps them through TaskStateMapper, and walks the list, adding
 * header rows wherever a value differs from the previous task. filterStateFlow mirrors the same
 * filter input for the UI.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import app.taskfilter.groupByToGroupingType
import app.taskfilter.timeToTimeFilter
import app.taskfilter.typeToTypeFilter
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.usecases.task.resi.ActionListSortingAndFilteringUseCase
import com.draremex.passforcare.domain.usecases.task.resi.GetTasksByCustomerUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitListResult
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.ui.screens.task.TaskStateMapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/** ViewModel für die Aktionsliste, das die geladenen Tätigkeiten filtert, gruppiert
 * und mit Abschnittsüberschriften versieht. */
class ResiActionListViewModel(
    loadActionListUseCase: GetTasksByCustomerUseCase,
    private val actionListSortingAndFilteringUseCase: ActionListSortingAndFilteringUseCase,
    private val taskStateMapper: TaskStateMapper
) : ViewModel() {

    /**
     * With replay = 1, a collector that subscribes again after WhileSubscribed has stopped still
     * gets the last chosen filters, instead of waiting for a new selection.
     */
    private val filterInput = MutableSharedFlow<TaskFilters>(replay = 1)

    /** Die zuletzt gewählten Filter. */
    val filterStateFlow = filterInput.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        TaskFilters()
    )

    /** Der Zustand der Aufgabenliste; wird bei neuen Daten oder neuen Filtern neu berechnet. */
    val actionListState = combine(
        loadActionListUseCase.observeTasksByCustomer(null),
        filterInput
    ) { visits, filters ->
        buildState(visits, filters)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        ActionListState.LoadingState
    )

    /**
     * An empty result is shown as still loading, not as a successful empty list.
     */
    private suspend fun buildState(result: VisitListResult, filters: TaskFilters): ActionListState {
        return when (result) {
            VisitListResult.Empty -> {
                ActionListState.LoadingState
            }
            is VisitListResult.Result -> {
                groupedState(result.value, filters)
            }
        }
    }

    /**
     * For each task, rows are added in a fixed order: grouping header, then date header, then time
     * header, then the task item. Headers only compare neighbours, so the order returned by the
     * use case decides where sections begin.
     */
    private suspend fun groupedState(visits: List<ExtractedTask>, filters: TaskFilters): ActionListState {
        val isUngrouped = filters.groupBy == TaskFilters.GroupBy.UNGROUPED
        val type = filters.type.typeToTypeFilter()
        val time = filters.time.timeToTimeFilter()
        val groupBy = filters.groupBy.groupByToGroupingType()
        // Stays null when no text filter is set.
        val searchFilter = filters.searchTextFilter?.searchFilter

        val data = actionListSortingAndFilteringUseCase.groupTasks(
            visits,
            type,
            time,
            groupBy,
            searchFilter
        )

        // map tasks list items to return composable items
        val list = data
            .map {
                // Tasks that the mapper turns into null are dropped by filterNotNull below.
                val target = taskStateMapper.map(it, false) as InformationState<TaskDetails, TaskStateModel>?
                if (target != null) {
                    target
                } else {
                    null
                }
            }
            .filterNotNull()

        val filteredWithGroupingList = ArrayList<TaskListRow>()
        list.forEachIndexed { idx, task ->
            val details = task.information

            val containerItem = TaskListRow.TaskItem(task, false)
            val stateThis = timeStateOf(task)
            val previous = list.getOrNull(idx - 1)
            // Starts true for the first task, so it gets every header. The short-circuit also
            // keeps list[idx - 1] from being read at index -1. Once any header is added, the flag
            // forces all lower-level headers for that task too.
            var newSection = idx == 0

            when (filters.groupBy) {
                TaskFilters.GroupBy.CUSTOMER -> {
                    // new customer, display customer name
                    if (newSection || task.information.customerInfo.bid != list[idx - 1].information.customerInfo.bid) {
                        filteredWithGroupingList.add(TaskListRow.CustomerHeader(details.customerInfo))
                        newSection = true
                    }
                }
                TaskFilters.GroupBy.LOCATION -> {
                    // new building
                    if (newSection
                        || details.customerInfo.building != list[idx - 1].information.customerInfo.building
                        || details.customerInfo.floor != list[idx - 1].information.customerInfo.floor
                    ) {
                        filteredWithGroupingList.add(
                            TaskListRow.LocationHeader(details.customerInfo.building, details.customerInfo.floor)
                        )
                        newSection = true
                    }
                }
                TaskFilters.GroupBy.UNGROUPED -> {}
            }

            val date = taskDisplayTime(task)
            // Compares calendar days. For example, a finished task that ended Monday 23:30
            // followed by an open task starting Tuesday 08:00 gets a new date header.
            if (newSection || date.toLocalDate() != taskDisplayTime(list[idx - 1]).toLocalDate()) {
                filteredWithGroupingList.add(TaskListRow.DateHeader(date, isUngrouped))
                newSection = true
            }

            // previous is only null at index 0, where newSection is already true.
            if (newSection || stateThis != previous?.let { timeStateOf(it) }) {
                filteredWithGroupingList.add(TaskListRow.TimeHeader(stateThis))
                newSection = true
            }

            filteredWithGroupingList.add(containerItem)
        }

        return ActionListState.SuccessState(filteredWithGroupingList)
    }

    /** Liefert das passende Datum zu einer Tätigkeit, das verwendet wird
     * um zu entscheiden, ob ein neuer Datumslabel benötigt wird oder nicht. */
    private fun taskDisplayTime(task: InformationState<TaskDetails, TaskStateModel>): DateTime {
        // Finished tasks are dated by their end, and all others by their start.
        return if (task.completionState.status == TaskStatus.DONE)
            task.information.end
        else
            task.information.start
    }

    /** Liefert uns das passende [TimeState] zu einer Tätigkeit. Dieser wird auf die Labels
     * für die Zeit übertragen. */
    private fun timeStateOf(visit: InformationState<TaskDetails, TaskStateModel>): TimeState {
        val details = visit.information
        val stateModel = visit.completionState
        val start = details.start
        val end = details.end
        val status = stateModel.status
        // Read on every call, so neighbouring tasks are classified against slightly different
        // times.
        val now = DateTime.now()
        // The DONE check comes first, so a finished task whose end has passed is PREVIOUS, not
        // OVERDUE.
        return if (status == TaskStatus.DONE)
            TimeState.PREVIOUS
        else if (end.isBefore(now))
            TimeState.OVERDUE
        else if (start.isBefore(now.plus((1 * 1000 * 60 * 60 * 1.00).toLong())) && end.isAfter(now))
            TimeState.DUE
        else
            TimeState.LATER
    }

    /** Gibt die neu gewählten Filter an die Liste weiter. */
    fun onFilterSelected(taskFilters: TaskFilters) {
        // emit suspends, so it runs in viewModelScope. The replay cache keeps the value even
        // before anyone collects.
        viewModelScope.launch { filterInput.emit(taskFilters) }
    }
}
