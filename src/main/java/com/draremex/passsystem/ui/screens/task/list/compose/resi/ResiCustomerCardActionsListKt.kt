/*
 * Draws a Resi task list screen: a filter summary bar, a list of date headers and task rows, and a
 * floating new-action button. ResiCustomerActionRoot turns the view model's flows into Compose
 * State and hands them to ResiCustomerCardActionsList, which stacks FilterHeader above ListContent
 * and overlays the button. ListContent combines the filter, connectivity and load-previous states
 * to decide whether pulling down may reveal a load-previous prompt. Row taps, prompt clicks,
 * filter clicks and the button all go back through the OnClickHandlers callbacks, and LoadingState
 * shows spinners in both the header and the list body.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.PurpleRoundedButton
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.formatUpdatedDate
import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import app.theme.ColorPalette
import app.theme.ThemeAccessor
import com.draremex.passsystem.clean.presentation.ui.customerCard.actions.LoadPreviousTasksState

/**
 * Receives State holders rather than plain values, so the reads below happen inside this
 * composable. The pull gesture here only opens a prompt, and the actual loading is left to
 * onLoadPreviousClicked.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
private fun ListContent(
    filterState: State<TaskFilters>,
    listState: State<LoadPreviousTasksState>,
    isConnected: State<Boolean>,
    actionListState: State<ActionListState>,
    onItemClick: (InformationState<TaskDetails, TaskStateModel>) -> Unit,
    onLoadPreviousClicked: () -> Unit,
    emptyMessage: String
) {

    val context = LocalContext.current

    // onRefresh sets this back to false before it returns, so the pull indicator never shows a
    // lasting refresh and the gesture acts only as a trigger.
    var refreshing by remember { mutableStateOf(false) }
    // Once set, this stays true until the prompt's button is clicked, and while it is true pull
    // refresh is disabled on the Box below.
    var showLoadPrevious by remember { mutableStateOf(false) }

    // Any state other than SuccessState, such as LoadingState, yields an empty list, so the empty
    // message is drawn.
    val items = (actionListState.value as? ActionListState.SuccessState)?.items.orEmpty()
    // All four conditions must hold: the time filter is PREVIOUS or ALL_DAY, not everything is
    // loaded yet, the device is online, and the first row allows it. An empty list counts as
    // allowed through the trailing ?: true.
    val canLoadPrevious = filterState.value.time in listOf(
        TaskFilters.Time.PREVIOUS,
        TaskFilters.Time.ALL_DAY
    ) && listState.value != LoadPreviousTasksState.ALL_LOADED &&
            isConnected.value && (items.firstOrNull()?.let {
        when (it) {
            is TaskListRow.DateHeader -> {
                // A first header dated two months ago plus three months lands one month ahead, so
                // loading is allowed. One dated five months ago lands two months in the past, so
                // it is not. A TaskItem as the first row never allows it.
                it.date.plusMonths(3).isAfterNow
            }

            else -> false
        }
    } ?: true)

    // Pulling down offers loading of earlier tasks when that is possible
    val onRefresh: () -> Unit = {
        refreshing = true
        if (canLoadPrevious) {
            showLoadPrevious = true
        }
        refreshing = false
    }
    // onRefresh fires when the user releases a pull past the threshold.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = onRefresh
    )

    // Emitted before the Box, so inside the caller's Column the prompt sits between the filter
    // header and the list and pushes the list down.
    if (showLoadPrevious) {
        LoadPreviousUi(
            onLoadPreviousClicked = {
                showLoadPrevious = false
                onLoadPreviousClicked()
            }
        )
    }

    // With the prompt already shown or loading impossible, the pull modifier is disabled, so the
    // drag only scrolls the list.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState, showLoadPrevious.not() && canLoadPrevious)
    ) {

        // The 80dp bottom padding lets the last row scroll clear of the overlaid new-action
        // button, which takes 48dp of height plus 16dp of bottom padding, 64dp in all.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                bottom = 80.dp
            )
        ) {
            // Rows are emitted in list order. Each DateHeader stays pinned at the top until the
            // next header pushes it away, so headers must come before the tasks they group.
            items.forEachIndexed { index, item ->
                when (item) {
                    is TaskListRow.DateHeader -> {

                        stickyHeader {
                            ResiStickyHeader(
                                item.date.formatUpdatedDate(context)
                            )
                        }
                    }

                    is TaskListRow.TaskItem -> {

                        item {
                            Box {
                                // The star appears only for a Medication whose prn is true, and
                                // every other task type gets false. The overdue flag comes from
                                // isTaskActionable using the task's status, completion status,
                                // type and result.
                                ResiCustomerCardActionItem(
                                    taskTimeState = item.task.informationModel.taskTimeState,
                                    taskType = item.task.informationModel.taskType,
                                    displayName = item.task.informationModel.taskName,
                                    isTodayTask = item.isUploading,
                                    departmentProgress = item.task.completionStateModel.attemptDetails?.count,
                                    showStarIcon = (item.task.informationModel as? TaskDetails.Medication)?.prn
                                        ?: false,
                                    isOverdueTask = isTaskActionable(
                                        status = item.task.completionStateModel.status,
                                        completionStatus = item.task.completionStateModel.completionStatus,
                                        type = item.task.informationModel.taskType,
                                        result = item.task.completionStateModel.result
                                    )
                                ) {
                                    // Passes the whole InformationState of the row, not just its
                                    // details, to the click callback.
                                    onItemClick(item.task)
                                }

                                // Divider only when a following row exists and is not a date header
                                if (index < items.size - 1 &&
                                    items[index + 1] !is TaskListRow.DateHeader
                                ) {

                                    // Aligned to the row's bottom edge inside the Box, so it
                                    // overlays the row without adding height, and it is indented
                                    // 70dp from the start.
                                    ResiItemDivider(
                                        modifier = Modifier
                                            .align(Alignment.BottomCenter)
                                            .padding(start = 70.dp)
                                    )
                                }
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }


        // Drawn over the empty list in the same Box. During LoadingState the items are empty too,
        // so the message and the centre spinner show together.
        if (items.isEmpty()) {
            EmptyContent(emptyMessage, 32)
        }

        // Placed after the list so it draws on top of the rows at the top edge.
        PullRefreshIndicator(
            modifier = Modifier.align(Alignment.TopCenter),
            refreshing = refreshing,
            state = pullRefreshState
        )

        // A second spinner. FilterHeader shows its own for the same LoadingState.
        if (actionListState.value is ActionListState.LoadingState) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = ThemeAccessor.colors.accent.value
            )
        }
    }
}

/**
 * Centres a single button on an off-white band with 16dp of vertical padding. ListContent hides
 * the prompt before it forwards the click.
 */
@Composable
fun LoadPreviousUi(
    modifier: Modifier = Modifier,
    onLoadPreviousClicked: () -> Unit
) {
    Box(
        modifier = modifier
            .background(color = ColorPalette.offWhite)
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        PurpleRoundedButton(
            modifier = Modifier
                .wrapContentWidth()
                .semantics {
                    // Overrides the accessibility label with a fixed English string regardless of
                    // the button text's locale.
                    contentDescription = "load previous, button"
                },
            buttonText = stringResource(R.string.btn_load_previous),
            onClick = onLoadPreviousClicked
        )
    }
}

/**
 * Summarises the active filters as "type, time", so a type title A and a time title B show as "A,
 * B". While the list is loading, the filter icon is swapped for a spinner, so filters cannot be
 * opened mid-load.
 */
@Composable
fun FilterHeader(
    filterState: State<TaskFilters>,
    listState: State<ActionListState>,
    onFilterClicked: () -> Unit,
    modifier: Modifier
) {
    val filters = filterState.value
    val customisedTerms = LocalCustomisedTerms.current
    val context = LocalContext.current

    // The type title depends on the customised terms, while the time title is a plain string
    // resource.
    val filterText = listOf(
        filters.type.getTitle(customisedTerms, context),
        stringResource(filters.time.titleId),
    ).joinToString(", ")

    Box(
        modifier = modifier.background(
            color = ColorPalette.lavenderMist
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 10.dp,
                    end = 16.dp,
                    bottom = 10.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                modifier = Modifier.semantics {
                    contentDescription =
                        "attempt details"
                },

                text = filterText,
                style = ThemeAccessor.typography.regular.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400
                ),
            )

            // The icon and its click handler are removed entirely during loading rather than
            // disabled.
            if (listState.value is ActionListState.LoadingState) {
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = ThemeAccessor.colors.accent.value
                )
            } else {

                Image(
                    painter = painterResource(R.drawable.i_filter_icon),
                    contentDescription = "filter, button",
                    colorFilter = ColorFilter.tint(Color.Black),
                    modifier = Modifier.clickable {
                        onFilterClicked()
                    }
                )
            }

        }
    }
}

/**
 * Entry point that connects the view model to the stateless list. All flows are collected with
 * lifecycle awareness, so collection pauses while the screen is below STARTED.
 */
@Composable
fun ResiCustomerActionRoot(
    viewModel: ResiCustomerActionListViewModel,
    isSingleCustomer: Boolean,
    handlers: OnClickHandlers
) {
    // With the key Unit, the effect built from the view model runs on every resume and its pause
    // cleanup on every pause, for as long as this composable stays in composition.
    LifecycleResumeEffect(Unit, effects = ResumeSyncEffect(viewModel))

    val state = viewModel.state.collectAsStateWithLifecycle()
    val taskFilterState = viewModel.filtersState.collectAsStateWithLifecycle()
    val isConnected = viewModel.isOnline.collectAsStateWithLifecycle()

    ResiCustomerCardActionsList(
        actionListState = state,
        taskFilterState = taskFilterState,
        isSingleCustomer = isSingleCustomer,
        loadPreviousTasksState = viewModel.previousTasksFlow.collectAsStateWithLifecycle(),
        isConnected = isConnected,
        handlers = handlers
    )
}

/**
 * Lays out the filter header and list in a Column and overlays the new-action button at the bottom
 * of an outer Box, so the button floats above the list content.
 */
@Composable
fun ResiCustomerCardActionsList(
    actionListState: State<ActionListState>,
    taskFilterState: State<TaskFilters>,
    isSingleCustomer: Boolean,
    loadPreviousTasksState: State<LoadPreviousTasksState>,
    isConnected: State<Boolean>,
    handlers: OnClickHandlers
) {

    val customisedTerms = LocalCustomisedTerms.current

    Box {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {

            FilterHeader(
                filterState = taskFilterState,
                listState = actionListState,
                onFilterClicked = handlers.onFilterClicked,
                modifier = Modifier.fillMaxWidth()
            )

            // In single-customer mode the list's no-tasks message names the customer.
            val message = if (isSingleCustomer) {
                stringResource(
                    R.string.label_none_tasks,
                    customisedTerms.customer,
                    customisedTerms.task
                )
            } else {
                // The argument order here is the tasks term, then the customer term, then the
                // tasks term again, and it must match the placeholders in label_no_tasks_empty.
                stringResource(
                    R.string.label_no_tasks_empty,
                    customisedTerms.tasks,
                    customisedTerms.customer,
                    customisedTerms.tasks
                )
            }

            ListContent(
                filterState = taskFilterState,
                actionListState = actionListState,
                listState = loadPreviousTasksState,
                isConnected = isConnected,
                onItemClick = handlers.onItemClicked,
                onLoadPreviousClicked = handlers.onLoadPreviousClicked,
                emptyMessage = message
            )
        }

        // Sits in the outer Box rather than the Column, so it overlaps the list instead of taking
        // layout space; ListContent's 80dp bottom padding depends on this.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    bottom = 16.dp
                )
        ) {
            PurpleRoundedButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .height(48.dp)
                    .wrapContentWidth()
                    .semantics {
                        this.contentDescription = "add new action, button"
                    },
                buttonText = stringResource(R.string.btn_new_action),
                icon = R.drawable.i_plus_resi,
                onClick = handlers.onNewActionClicked
            )
        }
    }
}
