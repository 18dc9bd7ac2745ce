/*
 * Renders the resident task list screen. A root composable collects the action list state and the
 * filters from the view model. It then shows a loading view, an empty message or a lazy column
 * built from a flat list of rows. Each row variant becomes a sticky header, a plain header item or
 * a task item, and the grouping mode decides which headers stick and how far task dividers are
 * indented. Task items unpack task details into display fields and ask isTaskActionable whether
 * the task is actionable, and a click hands the original information object back to the caller.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.clean.domain.model.task.TaskFilters.GroupBy
import com.draremex.passsystem.clean.domain.model.task.TaskFilters.Time
import com.draremex.passsystem.ui.widgets.FullScreenLoading
import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.formatUpdatedDate
import app.information.InformationState
import app.information.TaskCustomerInfo
import app.information.TaskDetails
import app.information.TaskStateModel
import app.theme.ColorPalette

/**
 * Lays out the rows in the order given; headers must already be interleaved with tasks, since this
 * function only maps each row to a list entry and never regroups them.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ListContent(
    actions: List<TaskListRow>,
    filters: TaskFilters,
    onItemClick: (InformationState<TaskDetails, TaskStateModel>) -> Unit
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // Any grouping other than CUSTOMER counts as filtered, which makes date headers sticky and
    // widens the divider indent from 72 to 92 dp.
    val isFiltered = filters.groupBy != GroupBy.CUSTOMER

    // Ungrouped previous tasks start scrolled to the last entry
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this scroll runs only when ListContent first enters composition, not
        // when actions or filters change later; the isNotEmpty check keeps the target index at 0
        // or above.
        if (filters.time == Time.PREVIOUS && filters.groupBy == GroupBy.UNGROUPED
            && actions.isNotEmpty()
        ) {
            listState.animateScrollToItem(actions.size - 1)
        }
    }
    LazyColumn(state = listState) {
        // The index is kept so each task can look at the row after it when deciding on a divider.
        actions.forEachIndexed { index, row ->
            when (row) {
                is TaskListRow.LocationHeader -> stickyHeader {
                    LocationDivider(row.building, row.floor)
                }

                is TaskListRow.DateHeader -> if (isFiltered) {
                    // Date headers stick only when isFiltered; under CUSTOMER grouping they are
                    // emitted as ordinary items that scroll away, leaving customer headers as the
                    // sticky ones.
                    stickyHeader {
                        ResiStickyHeader(row.date.formatUpdatedDate(context))
                    }
                } else {
                    item {
                        ResiStickyHeader(row.date.formatUpdatedDate(context))
                    }
                }

                is TaskListRow.CustomerHeader -> stickyHeader {
                    CustomerStickyHeaderItem(
                        customerInfo = row.customerInfo,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                is TaskListRow.TimeHeader -> item {
                    GroupDivider(row)
                }

                is TaskListRow.TaskItem -> item {
                    // Both isUngrouped and isFiltered come from the same groupBy, so an UNGROUPED
                    // filter sets both to true.
                    val isUngrouped = filters.groupBy == GroupBy.UNGROUPED
                    Box {
                        ResiTabActionsListItem(
                            row.task,
                            onItemClick,
                            isUngrouped,
                            isFiltered
                        )

                        // Show divider if it's not the last item in the list and the next item is also a task item
                        // But don't show divider if there's a date or location divider following this task item
                        val shouldShowDivider = index != actions.size - 1 &&
                                actions[index + 1] is TaskListRow.TaskItem

                        // For rows DateHeader, TaskItem, TaskItem, TimeHeader, only the first task
                        // gets a divider; the index check stops actions[index + 1] from reading
                        // past the end.
                        if (shouldShowDivider) {
                            val offsetStart = if (isFiltered) 92.dp else 72.dp

                            ResiItemDivider(modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(start = offsetStart))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Maps each TimeState to its string resource; OVERDUE alone gets its own text, background and
 * divider colours, and every other state uses the darkGrey and mist styling. The when has no else
 * branch, so a new TimeState value needs a branch here.
 */
@Composable
private fun GroupDivider(timeHeader: TaskListRow.TimeHeader) {
    resiGroupDivider(
        text = when (timeHeader.timeState) {
            TimeState.DUE -> LocalContext.current.getString(R.string.resi_task_group_due)
            TimeState.OVERDUE -> LocalContext.current.getString(R.string.resi_task_group_overdue)
            TimeState.LATER -> LocalContext.current.getString(R.string.resi_task_group_later)
            TimeState.PREVIOUS -> LocalContext.current.getString(R.string.resi_task_group_previous)
        },
        textColor = if (timeHeader.timeState == TimeState.OVERDUE) {
            Color.Black
        } else {
            ColorPalette.darkGrey
        },
        bgColor = if (timeHeader.timeState == TimeState.OVERDUE) {
            Color(0xFFC05E5E)
        } else {
            ColorPalette.mist
        },
        dividerColor = if (timeHeader.timeState == TimeState.OVERDUE) {
            Color(0xFFF2DEDF)
        } else {
            Color(0xFFF5F5F6)
        },
    )
}

/**
 * Location joins building, floor and room and skips null or empty parts: building "A", floor null
 * and room "12" give "A | 12". A null display name becomes an empty string.
 */
@Composable
private fun CustomerStickyHeaderItem(
    modifier: Modifier,
    customerInfo: TaskCustomerInfo
) = with(customerInfo) {
    ResiCustomerStickyHeader(
        modifier = modifier,
        profileImage = imageFlow,
        profileName = display.orEmpty(),
        profileLocation = listOf(building, floor, room).filterNot { it.isNullOrEmpty() }.joinToString(" | ")
    )
}

/**
 * Filters start as a default TaskFilters() until filterStateFlow emits, while actionListState is
 * collected from its current value.
 */
@Composable
fun ResiActionRoot(
    actionListViewModel: ResiActionListViewModel,
    onItemClick: (InformationState<TaskDetails, TaskStateModel>) -> Unit
) {
    val actionListState = actionListViewModel.actionListState.collectAsState()
    val filters = actionListViewModel.filterStateFlow.collectAsState(TaskFilters())

    ResiTabActionsList(
        state = actionListState,
        filters = filters,
        onItemClick
    )
}

@Composable
fun ResiTabActionsList(
    state: State<ActionListState>,
    filters: State<TaskFilters>,
    onItemClick: (InformationState<TaskDetails, TaskStateModel>) -> Unit
) = Box {
    // Loading and error states both render the same full-screen loading view; a success with an
    // empty item list shows the "No tasks found" message instead of the list.
    when (val currentState = state.value) {
        ActionListState.LoadingState,
        is ActionListState.ErrorState -> {
            FullScreenLoading()
        }

        is ActionListState.SuccessState -> {
            if (currentState.items.isEmpty()) {
                EmptyContent("No tasks found", 16)
            } else {
                ListContent(
                    actions = currentState.items,
                    filters = filters.value,
                    onItemClick = onItemClick
                )
            }
        }
    }
}

@Composable
private fun LocationDivider(building: String?, floor: String?) {
    // Null or empty parts are dropped, so a header with only a floor shows just that floor with no
    // separator.
    resiGroupDivider(
        text = listOf(building, floor).filterNot { it.isNullOrEmpty() }.joinToString(" | "),
        textColor = ColorPalette.darkGrey,
        bgColor = Color(0xFF4F4279),
        dividerColor = Color(0xFFE5E5E6)
    )
}

/**
 * Flattens one task into the plain fields the row widget takes. Missing customer fields become
 * empty strings, a missing attempt count becomes 0, and isPrn is true only for a Medication task
 * whose prn flag is set.
 */
@Composable
private fun ResiTabActionsListItem(
    information: InformationState<TaskDetails, TaskStateModel>,
    onItemClick: (InformationState<TaskDetails, TaskStateModel>) -> Unit,
    isUngrouped: Boolean,
    isFiltered: Boolean
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val logger = rememberLogger()
    val taskDetails = information.informationModel
    val stateModel = information.completionStateModel
    val customerInfo = taskDetails.customerInfo
    val timeState = taskDetails.taskTimeState
    val taskType = taskDetails.taskType
    val taskTitle = taskDetails.taskName
    val display = customerInfo.display ?: ""
    val building = customerInfo.building ?: ""
    val floor = customerInfo.floor ?: ""
    val room = customerInfo.room ?: ""
    val count = stateModel.attemptDetails?.count ?: 0
    val isPrn = (taskDetails as? TaskDetails.Medication)?.prn ?: false

    // Determine if task is actionable based on status and completion status
    val isActionable = isTaskActionable(
        status = stateModel.status,
        completionStatus = stateModel.completionStatus,
        type = taskDetails.taskType,
        result = stateModel.result
    )

    ResiTabActionItem(
        timeState,
        taskType,
        taskTitle,
        display,
        building,
        floor,
        room,
        customerInfo.imageFlow,
        count,
        isPrn,
        isUngrouped,
        isFiltered,
        isActionable
    ) {
        // The click passes the whole information object, not just the details, so the caller still
        // has the completion state.
        onItemClick(information)
    }
}

/**
 * Branches are checked in order and the first match wins. For example, READY with PARTIAL
 * completion, type GENERAL and a null result falls through to the third branch and gives true.
 */
fun isTaskActionable(
    status: TaskStatus?,
    completionStatus: TaskCompletionStatus,
    type: TaskType,
    result: TaskResult?
): Boolean = when {
    (result?.attempts?.size ?: 0) > 0 && result?.reason == "Refused, will retry" -> false
    // A size of 0 here means result is non-null. A "Refused, will retry" result with an empty
    // attempts list is actionable whatever the status or type, while the same reason with one or
    // more attempts was already rejected by the branch above.
    result?.attempts?.size == 0 && result.reason == "Refused, will retry" -> true
    // Otherwise only READY tasks with COMPLETE or PARTIAL completion and type MEDICATION, GENERAL
    // or OUTCOMES_V2 are actionable; a null result skips both earlier branches and is decided
    // here.
    status == TaskStatus.READY && (completionStatus == TaskCompletionStatus.COMPLETE || completionStatus == TaskCompletionStatus.PARTIAL) && (type == TaskType.MEDICATION || type == TaskType.GENERAL || type == TaskType.OUTCOMES_V2) -> true
    else -> false
}
