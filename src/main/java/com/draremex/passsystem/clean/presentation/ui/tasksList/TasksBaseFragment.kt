/*
 * Abstract base fragment for a task list screen that ties the type and time filter lists, a
 * group-by radio group and a Compose action list to several view models. onViewCreated builds the
 * filter adapters and the grouping listener, then setObservers sends each filters state into the
 * adapters, toolbar, radio buttons, TasksViewModel and the action list view model. onResume
 * resumes both view models and registers a broadcast receiver that refreshes the list, and onPause
 * unregisters it. Subclasses supply the views through TaskBaseFragmentBinding and implement
 * updateToolbar. The groupedByFromOnCreate flag is shared by setFilters and the radio group
 * listener, so check changes made from code are not sent back as user choices.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.repository.task.toPassSystemTaskType
import com.draremex.passsystem.clean.data.repository.task.toTaskStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.CustomerItemModel
import com.draremex.passsystem.clean.domain.model.task.LocationInTaskListModel
import com.draremex.passsystem.clean.domain.model.task.NotStickyDateHeaderItemModel
import com.draremex.passsystem.clean.domain.model.task.SortableByDate
import com.draremex.passsystem.clean.domain.model.task.StickyDateHeaderItemModel
import com.draremex.passsystem.clean.domain.model.task.TaskGroupDividerItemModel
import com.draremex.passsystem.clean.domain.model.task.TaskListItem
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.TaskUpdateReceiver
import com.draremex.passsystem.clean.presentation.ui.caretask.VisitTaskJourneyActivityParams
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.BaseCareRecordsBottomDialog
import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.filter.TasksTimeFilterAdapter
import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.filter.TasksTypeFilterAdapter
import com.draremex.passsystem.clean.presentation.ui.toolbar.ToolbarViewModel
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.utils.safelyUnregisterReceiver
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.clean.domain.model.task.TaskFilters.GroupBy.CUSTOMER
import com.draremex.passsystem.clean.domain.model.task.TaskFilters.GroupBy.LOCATION
import com.draremex.passsystem.clean.domain.model.task.TaskFilters.GroupBy.UNGROUPED
import com.draremex.passsystem.clean.domain.model.task.TaskFilters.Type.ALL_ACTIONS
import com.draremex.passsystem.clean.domain.model.task.TaskFilters.Type.GENERAL
import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiActionListViewModel
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiActionRoot
import kotlinx.coroutines.launch
import app.mapping.domainToDataStatus
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class TasksBaseFragment : BaseFragment() {

    /**
     * Every view here is nullable, so each setup step uses safe calls and does nothing for a view
     * the subclass layout does not have.
     */
    abstract val baseBinding: TaskBaseFragmentBinding
    /**
     * A new receiver is made on every resume and kept here so that onPause can unregister the
     * current one.
     */
    var taskUpdateReceiver: TaskUpdateReceiver? = null
    val viewModel: TasksViewModel by viewModel()
    /**
     * Assigned in setupTypeFilter from onViewCreated, before setObservers runs, because setFilters
     * reads it for every filters state.
     */
    lateinit var typeFilterAdapter: TasksTypeFilterAdapter
    lateinit var timeFilterAdapter: TasksTimeFilterAdapter
    val viewModelFilters: TasksFiltersViewModel by viewModel()
    val actionListViewModel: ResiActionListViewModel by viewModel()
    /**
     * Scoped to the host activity, so other fragments of that activity share this toolbar state.
     */
    val toolbarVM: ToolbarViewModel by sharedViewModel(owner = { requireActivity() })
    /**
     * While true, the group-by listener ignores check changes. It starts true and only becomes
     * false at the end of the first setFilters call, so taps made before the first filters state
     * arrives are dropped.
     */
    var groupedByFromOnCreate = true

    /**
     * Returns an empty string unless one of the two lists is empty. In that case a search gives
     * the no-results text; otherwise the message depends on the type filter. ALL_ACTIONS uses the
     * lowercased time title and the lowercased customised tasks term, GENERAL uses only the time
     * title, and any other type also adds its own lowercased title.
     */
    private fun getEmptyActionsText(
        timeFilter: TaskFilters.Time,
        taskListEmpty: Boolean,
        filteredTasksEmpty: Boolean,
        searchQuery: Boolean,
        actionFilter: TaskFilters.Type
    ): String {
        if (!taskListEmpty && !filteredTasksEmpty) return ""
        if (searchQuery) return getString(R.string.there_are_no_search_results)
        val timeToLowerCase = getString(timeFilter.titleId).lowercase()
        return when (actionFilter) {
            ALL_ACTIONS -> {
                getString(
                    R.string.there_are_no_chosen_time_period_actions, timeToLowerCase,
                    customisedTerms.tasks.lowercase()
                )
            }
            GENERAL -> {
                getString(R.string.there_are_no_general_tasks, timeToLowerCase)
            }
            else -> {
                getString(
                    R.string.there_are_no_chosen_type_time_period_actions,
                    timeToLowerCase, getString(actionFilter.titleId).lowercase(),
                    customisedTerms.tasks.lowercase()
                )
            }
        }
    }

    /**
     * Done tasks open a care-records bottom dialog on the activity's fragment manager; every other
     * status starts the visit journey activity for the task id.
     */
    private fun navigateToTaskDetail(taskId: String, taskType: TaskType, status: TaskStatus) {
        when (status) {
            TaskStatus.DONE -> {
                BaseCareRecordsBottomDialog.newInstance(
                    taskId,
                    taskType,
                    false,
                    customisedTerms,
                    true
                ).show(
                    requireActivity().supportFragmentManager,
                    "TaskDetailCareRecordsBottomDialog",
                )
            }

            else -> {
                navigateTo(
                    VisitTaskJourneyActivityParams.Task(
                        taskId,
                        null,
                    ).createIntent(requireContext())
                )
            }
        }
    }

    /**
     * Records the selection in analytics and writes a user-flow log line before it navigates.
     */
    private fun onNavigateToTaskDetail(
        taskId: String,
        taskType: TaskType,
        taskStatus: TaskStatus
    ) {
        analyticsVM.taskSelected(taskId, true)
        AppLogger.userFlow(javaClass, "Clicked on $taskType task $taskId from task list")
        navigateToTaskDetail(taskId, taskType, taskStatus)
    }

    /**
     * Walks the already grouped list once and returns a new list with header rows inserted, while
     * also setting isLastOneInGroup on the input items at each boundary. Example, ungrouped: A
     * (Mon, group X), B (Mon, X), C (Tue, X) gives sticky Mon, divider X, A, B, sticky Tue,
     * divider X, C. B is marked last because the date changes after it, and C is marked last
     * because it is the final row.
     */
    internal fun addDateAndTimeDividers(
        tasksGrouped: List<TaskListItem>,
        isGrouped: TaskFilters.GroupBy
    ): List<TaskListItem> {
        val output = mutableListOf<TaskListItem>()

        tasksGrouped.forEachIndexed { index, currentItem ->
            println("$index: ${currentItem.groupTitle}")
            // Set when this row opens a new date, so that the group divider is repeated under the
            // new date header even if the group title has not changed.
            var newDateAdded = false
            if (currentItem is SortableByDate) {
                // A date header is added only when the previous row is also SortableByDate and
                // falls on a different date. Rows that follow a customer or location
                // row get their header from the step at 198 instead.
                if (index == 0 || (index > 0 && tasksGrouped[index - 1] is SortableByDate &&
                            currentItem.date.toLocalDate() !=
                            (tasksGrouped[index - 1] as SortableByDate).date.toLocalDate())
                ) {
                    println("$index: new date: ${currentItem.date}")
                    if (index > 0) {
                        // This changes items in the caller's list, not in the output, so the flag
                        // stays on the shared objects.
                        tasksGrouped[index - 1].isLastOneInGroup = true
                    }

                    // Only ungrouped lists get sticky date headers; customer and location grouping
                    // use headers that scroll away.
                    output.add(
                        if (isGrouped == UNGROUPED) {
                            StickyDateHeaderItemModel(
                                currentItem.date,
                                currentItem.groupTitle
                            )
                        } else {
                            NotStickyDateHeaderItemModel(
                                currentItem.date,
                                currentItem.groupTitle
                            )
                        }
                    )
                    newDateAdded = true
                }
            }

            // Rows with a null or empty group title never add a divider.
            currentItem.groupTitle?.let { group ->
                if (group.isNotEmpty() &&
                    (index == 0 || (group != tasksGrouped[index - 1].groupTitle || newDateAdded))
                ) {
                    println("$index: new group: $group")
                    if (index > 0) {
                        tasksGrouped[index - 1].isLastOneInGroup = true
                    }
                    output.add(TaskGroupDividerItemModel(group))
                }
            }

            // With customer grouping, each customer row after the first ends the group of the row
            // before it; location grouping below works the same way.
            if (isGrouped == CUSTOMER) {
                if ((index > 0) && (currentItem is CustomerItemModel)) {
                    tasksGrouped[index - 1].isLastOneInGroup = true
                }
            }

            if (isGrouped == LOCATION) {
                if ((index > 0) && (currentItem is LocationInTaskListModel)) {
                    tasksGrouped[index - 1].isLastOneInGroup = true
                }
            }

            // The final input row always ends its group, whatever its type.
            if (index == tasksGrouped.size - 1) {
                currentItem.isLastOneInGroup = true
            }

            output.add(currentItem)
            // If the row after a customer or location row is dated, its date header is added here,
            // right after the grouping row. A customer row followed by a Monday task therefore
            // gives: customer, non-sticky Monday header, then any divider, then the task.
            if ((currentItem is CustomerItemModel || currentItem is LocationInTaskListModel) &&
                index + 1 < tasksGrouped.size
            ) {
                (tasksGrouped[index + 1] as? SortableByDate)?.let {
                    output.add(
                        NotStickyDateHeaderItemModel(
                            it.date,
                            tasksGrouped[index + 1].groupTitle
                        )
                    )
                }
            }
        }

        return output
    }

    /**
     * When an UploadStatusFragmentWidget child attaches, it is given the view model's banner state
     * to observe; other child fragments are ignored.
     */
    @Deprecated("Deprecated in Java")
    override fun onAttachFragment(fragment: Fragment) {
        (fragment as? UploadStatusFragmentWidget)?.observeSyncTargetTypeLiveData(viewModel.bannerState)
    }

    override fun onPause() {
        super.onPause()
        // Matches the registration made in onResume, so no receiver stays registered while the
        // fragment is paused.
        taskUpdateReceiver?.let { activity?.safelyUnregisterReceiver(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs in the fragment's lifecycle scope; the receiver is only set up after both resume
        // calls have returned.
        lifecycleScope.launch {
            viewModel.resume()
            viewModelFilters.resume()
            setupTaskUpdateReceiver()
        }
    }

    /**
     * The adapters and the grouping listener are created before setObservers, so the first filters
     * state finds the lateinit adapters already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsVM.navigation("main_tasks")
        setupTimeFilter()
        setupTypeFilter()
        setupTasksGrouping()
        // Adds the upload status widget into the offline_tasks_bar container; its attachment goes
        // through onAttachFragment above.
        UploadStatusFragmentWidget.add(this, R.id.offline_tasks_bar)
        setObservers()
    }

    /**
     * The Compose content shows ResiActionRoot only once taskState holds a value, and stays empty
     * until then. Item clicks go to onActionItemClicked.
     */
    internal fun setActionsList() {
        baseBinding.actionList?.setContent {
            if (viewModel.taskState.observeAsState().value != null) {
                ResiActionRoot(
                    actionListViewModel,
                    this::onActionItemClicked
                )
            }
        }
    }

    /**
     * Converts the Compose item's type and status into the task list's own types, with the status
     * passing through domainToDataStatus and then toTaskStatus, and then uses the same navigation
     * path as a list click.
     */
    fun onActionItemClicked(taskListItem: InformationState<TaskDetails, TaskStateModel>) {
        onNavigateToTaskDetail(
            taskListItem.completionState.id,
            taskListItem.information.taskType.toPassSystemTaskType(),
            domainToDataStatus(taskListItem.completionState.status).toTaskStatus()
        )
    }

    /**
     * Copies one filters state into both filter adapters (together with the filter count), the
     * toolbar and the group-by radio buttons.
     */
    fun setFilters(state: TasksFiltersViewModel.FiltersState) {
        val actionsSelected = state.taskFilters.type
        val TimesSelected = state.taskFilters.time
        val groupBySelected = state.taskFilters.groupBy
        typeFilterAdapter.addList(actionsSelected, state.taskFilterCount)
        timeFilterAdapter.addList(TimesSelected, state.taskFilterCount)
        updateToolbar(state.taskFilters)
      // keep the checked-change listener from reacting while the radio buttons follow the state
      groupedByFromOnCreate = true
      // CUSTOMER and LOCATION check their own buttons; every other grouping checks the ungrouped
      // button.
      when (groupBySelected) {
        CUSTOMER -> {
          baseBinding.groupByServiceUserContainer?.isChecked = true
        }

        LOCATION -> {
          baseBinding.groupByLocationContainer?.isChecked = true
        }

        else -> {
          baseBinding.unGroupedContainer?.isChecked = true
        }
      }
      // From here on, check changes made by the user reach the filters view model again.
      groupedByFromOnCreate = false
    }

    abstract fun updateToolbar(filters: TaskFilters)
    /**
     * For each filters state, the UI is updated first, then TasksViewModel's filter and then the
     * action list view model.
     */
    fun setObservers() {
        // Observe filters state
        viewModelFilters.filtersState.safelyObserve(lifecycleOwner) {
            setFilters(it)
            viewModel.setFilter(it.taskFilters)
            actionListViewModel.onFilterSelected(it.taskFilters)
        }

        setActionsList()

        // The network callback is only registered while the fragment has a context.
        context?.let {
            viewModel.registerNetworkCallback(it)
        }
    }

    /**
     * Each call builds a new receiver that asks the view model to refresh the list. On API 33 and
     * above it is registered through the activity, and below that through ContextCompat, in both
     * cases with RECEIVER_NOT_EXPORTED.
     */
    fun setupTaskUpdateReceiver() {
        taskUpdateReceiver = TaskUpdateReceiver {
            viewModel.refreshList()
        }

        taskUpdateReceiver?.let { receiver ->
            activity?.safelyUnregisterReceiver(receiver)

            if (Build.VERSION.SDK_INT >= 33) {
                activity?.registerReceiver(
                    receiver,
                    receiver.intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            } else {
                activity?.let {
                    ContextCompat.registerReceiver(
                        it,
                        receiver,
                        receiver.intentFilter,
                        ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                }
            }
        }
    }

    /**
     * Fills the customer button label by formatting the customers string with the customised
     * customer term, then maps each user check change to a grouping.
     */
    fun setupTasksGrouping() {
        baseBinding.groupByServiceUserContainer?.text =
            String.format(
                getString(R.string.customers),
                customisedTerms.customers
            )

        baseBinding.groupByContainer?.setOnCheckedChangeListener { radioGroup, optionChosenId ->
            if (!groupedByFromOnCreate) {
                val optionChosen = radioGroup.findViewById<RadioButton>(optionChosenId)
                // Any button other than the bound location or customer button is treated as ungrouped.
                val groupBy = when (optionChosen) {
                    baseBinding.groupByLocationContainer -> {
                        LOCATION
                    }

                    baseBinding.groupByServiceUserContainer -> {
                        CUSTOMER
                    }

                    else -> {
                        UNGROUPED
                    }
                }
                analyticsVM.firstAfterLogin(firstAfterLoginMapper.taskFilter(groupBy))
                analyticsVM.navigation(
                    analyticServiceMapper.taskFilter(
                        groupBy
                    )
                )
                // The new grouping returns through filtersState, which calls setFilters and
                // updates both view models.
                viewModelFilters.toggleGroupByFilter(groupBy)
            }
        }
    }

    /**
     * The adapter gets the filters view model and the analytics helpers, so a tap on a time filter
     * can update the filters state and log the choice.
     */
    fun setupTimeFilter() {
        timeFilterAdapter =
            TasksTimeFilterAdapter(
                viewModelFilters,
                analyticsVM,
                analyticServiceMapper,
                firstAfterLoginMapper
            )

        baseBinding.timeFilter?.layoutManager = LinearLayoutManager(requireContext())
        baseBinding.timeFilter?.adapter = timeFilterAdapter
    }

    /**
     * Built the same way as the time filter, with the customised terms added for the type labels.
     */
    fun setupTypeFilter() {
        typeFilterAdapter = TasksTypeFilterAdapter(
            viewModelFilters,
            analyticsVM, analyticServiceMapper, firstAfterLoginMapper,
            customisedTerms
        )
        baseBinding.actionsFilter?.adapter = typeFilterAdapter
        baseBinding.actionsFilter?.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * Subclasses map their own layouts onto these views; any of them may be null, and the base
     * fragment then skips it.
     */
    interface TaskBaseFragmentBinding {
        val actionsFilter: RecyclerView?
        val timeFilter: RecyclerView?
        val actionList: ComposeView?
        val groupByContainer: RadioGroup?
        val groupByServiceUserContainer: RadioButton?
        val unGroupedContainer: RadioButton?
        val groupByLocationContainer: RadioButton?
    }
}
