/*
 * Builds the action-list screen state for one customer by combining five sources: the customer's
 * observed tasks, pages of done tasks, the chosen filters, the ids of pending uploads and a flag
 * for saved filters still loading. The saved filters are read once at construction, and until that
 * finishes the screen stays in LoadingState. loadDoneTasks fetches done tasks one page at a time
 * and appends each page to the replay cache of doneTasks, which re-runs the pipeline.
 * buildListItems turns the filtered tasks into rows with date and time headers, and updateSummary
 * recounts the tasks by type and time on each pass.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi

import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.usecases.task.RepeatingPartialTaskSyncUseCase
import com.draremex.passforcare.domain.usecases.task.resi.ActionListSortingAndFilteringUseCase
import com.draremex.passforcare.domain.usecases.task.resi.GetDoneTasksForCustomerUseCase
import com.draremex.passforcare.domain.usecases.task.resi.GetPendingUploadTaskIdsUseCase
import com.draremex.passforcare.domain.usecases.task.resi.GetTasksByCustomerUseCase
import com.draremex.passforcare.domain.usecases.task.resi.TaskFilterCount
import com.draremex.passforcare.domain.usecases.visit.VisitListResult
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import com.draremex.passsystem.ui.screens.task.GetTaskFiltersUseCase
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.ui.screens.task.TaskStateMapper
import com.draremex.passsystem.ui.state.OnlineCheck
import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import app.taskfilter.groupByToGroupingType
import app.taskfilter.timeToTimeFilter
import app.taskfilter.typeToTypeFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import com.draremex.passsystem.ui.screens.task.list.compose.resi.TaskListRow
import com.draremex.passsystem.clean.presentation.ui.customerCard.actions.LoadPreviousTasksState

class ResiCustomerActionListViewModel(
    private val customerBid: String,
    loadActionListUseCase: GetTasksByCustomerUseCase,
    private val getDoneTasksForCustomerUseCase: GetDoneTasksForCustomerUseCase,
    private val actionListSortingAndFilteringUseCase: ActionListSortingAndFilteringUseCase,
    getPendingUploadTaskIdsUseCase: GetPendingUploadTaskIdsUseCase,
    private val taskStateMapper: TaskStateMapper,
    private val getTaskFiltersUseCase: GetTaskFiltersUseCase,
    private val repositoryTask: TaskRepository,
    private val repeatingPartialTaskSyncUseCase: RepeatingPartialTaskSyncUseCase,
    onlineCheck: OnlineCheck
) : BaseConnectivityViewModel() {

    val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * Stays true until getSavedFilters has emitted a filter. Until then the last combine in state
     * replaces any list with LoadingState.
     */
    private val filtersLoading = MutableStateFlow(true)

    /**
     * Replay of 1 keeps the latest filter, so both filtersState and the state pipeline receive it
     * when they start collecting.
     */
    private val filterChanges = MutableSharedFlow<TaskFilters>(1)

    val filtersState: StateFlow<TaskFilters> =
        filterChanges.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            TaskFilters()
        )

    /**
     * True when either wifi or cellular is reported, and false until the first connectivity value
     * arrives.
     */
    internal val isOnline: StateFlow<Boolean> = onlineCheck
        .isNetworkConnectivityEnabled()
        .map { it.wifi || it.cellular }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * The replay cache holds the accumulated done tasks. loadDoneTasks reads the last value and
     * appends the new page to it, rather than keeping a separate list.
     */
    private val doneTasks = MutableSharedFlow<List<ExtractedTask>>(1)

    private var summary = TaskFilterCount()

    /**
     * This block runs after the fields declared above it and before state is built, so
     * filterChanges and doneTasks already exist here.
     */
    init {
        getSavedFilters()
        // combine waits for a first value from every source. Seeding an empty list lets the action
        // list show before any done page has been loaded.
        doneTasks.tryEmit(emptyList())
    }

    val state: StateFlow<ActionListState> = loadActionListUseCase.observeTasksByCustomer(customerBid)
        .combine(doneTasks) { actionList, done ->
            when (actionList) {
                VisitListResult.Empty -> actionList
                is VisitListResult.Result -> {
                    // Done tasks go first, without duplicates and without tasks already in the action list
                    val actionIds = actionList.value.map { it.task.id }
                    VisitListResult.Result(
                        done.distinctBy { it.task.id }
                            .filterNot { actionIds.contains(it.task.id) } + actionList.value
                    )
                }
            }
        }
        .combine(filterChanges) { actionList, filters ->
            when (actionList) {
                VisitListResult.Empty -> actionList
                is VisitListResult.Result -> {
                    // This is a side effect inside the flow, so it runs on every recombination,
                    // which includes each filter change and each done-page load.
                    updateSummary(actionList.value)
                    VisitListResult.Result(sortAndFilter(actionList.value, filters))
                }
            }
        }
        .combine(getPendingUploadTaskIdsUseCase.observePendingUploads()) { actionList, pendingIds ->
            when (actionList) {
                // An empty result is shown as loading, not as an empty list.
                VisitListResult.Empty -> ActionListState.LoadingState
                is VisitListResult.Result -> buildListItems(actionList.value, pendingIds)
            }
        }
        .combine(filtersLoading) { listState, filtersLoading ->
            if (filtersLoading) ActionListState.LoadingState else listState
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ActionListState.LoadingState)

    /**
     * "-1" means no page has been requested yet. It sets firstBucket on the first call, and null
     * later means there are no more pages.
     */
    private var nextPageToken: String? = "-1"

    private val previousTasksState = MutableStateFlow(LoadPreviousTasksState.NOT_LOADED)

    val previousTasksFlow = previousTasksState.asStateFlow()

    internal var loadJob: Job? = null

    /**
     * Counts every task in the unfiltered merged list. A null schema, or one that is not an
     * observation, adds to no type count.
     */
    private fun updateSummary(tasks: List<ExtractedTask>) {
        var medication = 0
        var observation = 0
        var general = 0
        var outcomes = 0
        var due = 0
        var overdue = 0
        var later = 0
        var previous = 0
        for (item in tasks) {
            val schema = item.task.schema
            when (schema) {
                TaskType.GENERAL -> general++
                TaskType.MEDICATION -> medication++
                TaskType.OUTCOMES_V2 -> outcomes++
                else -> if (schema != null && schema.isObservation()) observation++
            }
            // Overdue tasks are counted as due as well
            when (timeFilterOf(item.task)) {
                TaskFilters.Time.OVERDUE -> {
                    overdue++
                    due++
                }
                TaskFilters.Time.DUE -> due++
                TaskFilters.Time.LATER -> later++
                TaskFilters.Time.PREVIOUS -> previous++
                TaskFilters.Time.ALL_DAY -> {}
            }
        }
        summary = TaskFilterCount(
            tasks.size,
            medication,
            observation,
            general,
            outcomes,
            tasks.size,
            due,
            overdue,
            later,
            previous
        )
    }

    /**
     * Example with now at 10:00, so soon is 11:00: a READY task ending at 09:00 is OVERDUE, one
     * starting at 10:30 is DUE and one starting at 12:00 is LATER. DONE tasks and any other status
     * give PREVIOUS.
     */
    private fun timeFilterOf(task: Task): TaskFilters.Time {
        val soon = DateTime.now().plus(ONE_HOUR_MILLIS)
        return when (task.status) {
            TaskStatus.DONE -> TaskFilters.Time.PREVIOUS
            TaskStatus.READY -> when {
                task.end.isBeforeNow -> TaskFilters.Time.OVERDUE
                task.start.isBefore(soon) -> TaskFilters.Time.DUE
                task.start.isAfter(soon) -> TaskFilters.Time.LATER
                else -> TaskFilters.Time.PREVIOUS
            }
            else -> TaskFilters.Time.PREVIOUS
        }
    }

    /**
     * Maps the screen's filter values into the use case's filter types. The search text is passed
     * only when a search filter is set.
     */
    private suspend fun sortAndFilter(tasks: List<ExtractedTask>, filters: TaskFilters): List<ExtractedTask> {
        return actionListSortingAndFilteringUseCase.groupTasks(
            tasks,
            filters.type.typeToTypeFilter(),
            filters.time.timeToTimeFilter(),
            filters.groupBy.groupByToGroupingType(),
            filters.searchTextFilter?.searchFilter
        )
    }

    /**
     * Unlike timeFilterOf, this ignores the READY status. A not-done task whose end is before now
     * is OVERDUE whatever its status. DUE needs a start before one hour from now and an end after
     * now. Example at 10:00: start 10:30 and end 11:00 gives DUE, but start 11:30 gives LATER.
     */
    private fun timeStateOf(m1: InformationState<TaskDetails, TaskStateModel>): TimeState {
        val start = m1.information.start
        val end = m1.information.end
        val status = m1.completionState.status

        val now = DateTime.now()
        return when {
            status == TaskStatus.DONE -> TimeState.PREVIOUS
            end.isBefore(now) -> TimeState.OVERDUE
            start.isBefore(now.plus(ONE_HOUR_MILLIS)) && end.isAfter(now) -> TimeState.DUE
            else -> TimeState.LATER
        }
    }

    /**
     * Emits the saved filters, or default TaskFilters on failure, so the state pipeline always
     * gets a filter value. Only after that does it clear filtersLoading.
     */
    private fun getSavedFilters() {
        viewModelScope.launch {
            getTaskFiltersUseCase.run(true).onSuccess {
                filterChanges.emit(it)
            }.onFailure {
                filterChanges.emit(TaskFilters())
            }
            filtersLoading.value = false
        }
    }

    /**
     * Row order follows completeData. A date header is added at each change of calendar date, and
     * a time header at each change of TimeState or after every date header.
     */
    private suspend fun buildListItems(
        completeData: List<ExtractedTask>,
        pendingRoutineTasks: Set<String>
    ): ActionListState.SuccessState {

        val items = ArrayList<TaskListRow>()
        val list = ArrayList<InformationState<TaskDetails, TaskStateModel>>()

        for (i in completeData) {
            // Tasks that the mapper returns as null are skipped. Indexes below refer to this
            // mapped list, so skipped tasks never take part in header comparisons.
            val times = taskStateMapper.map(i, false) as InformationState<TaskDetails, TaskStateModel>? ?: continue
            list.add(times)
        }

        for ((i, status) in list.withIndex()) {
            val model = TaskListRow.TaskItem(status, pendingRoutineTasks.contains(status.completionState.id))
            val state = timeStateOf(status)
            val previousItem = list.getOrNull(i - 1)
            // The first row always gets a date header. After that, a header is added only when the
            // date differs from the previous row's.
            var hasDisplayedState = i == 0
            // Done tasks are dated by their end and the rest by their start. The same rule is
            // applied to the previous row below.
            val time = if (status.completionState.status == TaskStatus.DONE) {
                status.information.end
            } else {
                status.information.start
            }
            if (!hasDisplayedState) {
                val previousTime = list[i - 1]
                if (time.toLocalDate() != (if (previousTime.completionState.status == TaskStatus.DONE) previousTime.information.end else previousTime.information.start).toLocalDate()) {
                    items.add(TaskListRow.DateHeader(time, true))
                    hasDisplayedState = true
                }
            } else {
                items.add(TaskListRow.DateHeader(time, true))
                hasDisplayedState = true
            }
            // For example, two rows on the same date with states DUE then LATER get one date
            // header and two time headers.
            if (hasDisplayedState || state != previousItem?.let { timeStateOf(it) }) {
                items.add(TaskListRow.TimeHeader(state))
            }
            items.add(model)
        }

        return ActionListState.SuccessState(items)
    }

    /**
     * Each call requests the page after the last successful one. On failure the token and the
     * state stay unchanged, so the next call asks for the same page again.
     */
    fun loadDoneTasks() {
        viewModelScope.launch {
            val result = getDoneTasksForCustomerUseCase(
                GetDoneTasksForCustomerUseCase.Params(
                    customerBid = customerBid,
                    firstBucket = nextPageToken == "-1",
                    doneTasksUrl = nextPageToken
                )
            )
            if (result is GetDoneTasksForCustomerUseCase.Result.Failure) return@launch
            val success = result as GetDoneTasksForCustomerUseCase.Result.Success
            nextPageToken = success.next
            previousTasksState.value = when {
                // A null next token from the use case marks the end of paging.
                nextPageToken == null -> LoadPreviousTasksState.ALL_LOADED
                else -> LoadPreviousTasksState.CAN_LOAD
            }
            // Appends to what is already loaded, so earlier pages stay in the list. Duplicates are
            // removed later in the state pipeline.
            val existingList = doneTasks.replayCache.lastOrNull().orEmpty()
            val list = existingList + success.tasks
            doneTasks.emit(list)
        }
    }

    /**
     * Emitting into filterChanges updates filtersState and re-sorts and re-filters the list
     * through the state pipeline.
     */
    fun onFilterSelected(taskFilters: TaskFilters) {
        viewModelScope.launch {
            filterChanges.emit(taskFilters.copy())
        }
    }

    /**
     * Calls refreshTask for the given id with a fixed true as its second argument.
     */
    fun setTaskLocallyModified(taskId: String) {
        val state = true
        viewModelScope.launch {
            repositoryTask.refreshTask(taskId, state)
        }
    }

    /**
     * Returns the launched Job, so the caller can cancel the sync.
     */
    internal fun startTaskSync() = viewModelScope.launch {
        repeatingPartialTaskSyncUseCase.start()
    }

    companion object {
        /**
         * 60 × 60 × 1000 milliseconds. Used as the one-hour window in both time classifications.
         */
        private const val ONE_HOUR_MILLIS = 3_600_000L
    }

}
