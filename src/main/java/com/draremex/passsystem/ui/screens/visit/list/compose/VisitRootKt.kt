/*
 * Renders the visit list screen from a VisitListViewModel as a column of a load-completed-visits
 * button, an empty-state message and a pull-to-refresh lazy list. VisitRoot collects the view
 * model's flows, merges its two sources of date groups and passes the result down. VisitList emits
 * a sticky DateHeader for each group followed by one row per visit, then scrolls to the active
 * group once items are present. Clicks on rows and on the unscheduled-visit button go through a
 * remembered EventThrottler.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.extensions.containsItems
import com.draremex.passsystem.ui.screens.PurpleRoundedButton
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.list.compose.headerTextStyle as taskHeaderTextStyle
import com.draremex.passsystem.ui.screens.visit.VisitInformationModel
import com.draremex.passsystem.ui.screens.visit.list.VisitDateGroup
import com.draremex.passsystem.ui.screens.visit.list.VisitListViewModel
import com.draremex.passsystem.ui.utils.EventThrottler
import com.draremex.passsystem.ui.utils.throttler
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.draremex.passsystem.ui.ui.theme.AppFontFamily as appFontFamily

/**
 * Shared by the empty-state message and the unscheduled-visit button label.
 */
val visitTitleTextStyle = TextStyle(
    fontFamily = appFontFamily,
    fontWeight = FontWeight.W600,
    fontStyle = FontStyle.Normal,
    fontSize = 16.sp,
    lineHeight = 20.sp
)

/**
 * Gets its data only from the view model's flows, so it recomposes whenever any collected flow
 * emits; the list scroll state comes from the caller, which keeps it across recompositions of this
 * function.
 */
@Composable
fun VisitRoot(
    visitListViewModel: VisitListViewModel,
    state: LazyListState,
    onVisitClick: (VisitInformationModel) -> Unit
) {
    // Starts as an empty list and visitGroups starts as null, so the first frame shows no groups
    // until the flows emit.
    val visitGroups = visitListViewModel.visitGroupsFlow.collectAsState(emptyList())

    val visitDateGroup = visitListViewModel.visitGroups.collectAsState(null)
    // Groups from visitGroupsFlow come first, followed by those from visitGroups, with a null
    // second value treated as empty; the list order here sets both the display order and the
    // scroll target.
    val groups = visitGroups.value.plus(visitDateGroup.value ?: emptyList()) as ArrayList<VisitDateGroup>

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tapping this button calls loadMore, while pulling the list calls refresh; the two
        // actions reach the view model by different paths.
        LoadPreviousButton(
            visitListViewModel.loadMoreButtonState.collectAsState().value,
            visitListViewModel
        )
        // Shows the message only when both sources together hold no groups.
        ShowNoVisitsAvailable(groups.isEmpty())
        VisitList(
            visitGroups = groups,
            isLoading = visitListViewModel.isLoading.asStateFlow(),
            queuedTaskIds = visitListViewModel.queuedTaskIds,
            hasMorePages = visitListViewModel.hasMorePagesState.collectAsState().value,
            onVisitClick = onVisitClick,
            onLoadMore = { visitListViewModel.refresh() },
            state = state
        )
    }
}

@Composable
fun DateHeader(visitGroup: VisitDateGroup) {
    Column {
        Row(
            modifier = Modifier
                .background(Color.White)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The active group is marked with an arrow, the others keep the same indent
            if (visitGroup.isActive) {
                Icon(
                    imageVector = Icons.Default.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier.height(16.dp),
                    tint = colorResource(R.color.color_purple_rounded_button_container_color)
                )
            } else {
                Spacer(Modifier.width(18.dp))
            }
            // The active group's date uses the same purple as its arrow icon.
            val style = if (visitGroup.isActive) {
                taskHeaderTextStyle.copy(color = colorResource(R.color.color_purple_rounded_button_container_color))
            } else {
                taskHeaderTextStyle
            }
            Text(
                text = visitGroup.date,
                style = style
            )
        }
        // The gap is part of the sticky header, so it stays pinned along with the date.
        Spacer(Modifier.height(14.dp))
    }
}

/**
 * Always emits the 12dp spacer, so the top gap is the same whether or not the button is shown.
 */
@Composable
fun LoadPreviousButton(
    show: Boolean,
    model: VisitListViewModel
) {
    Spacer(Modifier.height(12.dp))
    if (show) {
        PurpleRoundedButton(
            buttonText = stringResource(R.string.load_completed_visits_button),
            onClick = { model.loadMore() },
        )
    }
}

@Composable
fun ShowNoVisitsAvailable(show: Boolean) {
    // Read outside the condition so the composition local is read on every recomposition; the
    // message fills in both the plural and singular customised visit terms.
    val customisedTermsEntity = LocalCustomisedTerms.current
    if (show) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
        ) {
            Text(
                text = stringResource(R.string.alert_no_visits_available, customisedTermsEntity.visits, customisedTermsEntity.visit),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(start = 40.dp, end = 40.dp),
                textAlign = TextAlign.Center,
                style = visitTitleTextStyle.copy(fontSize = 16.sp)
            )
        }
    }
}

/**
 * Groups are drawn in the order given, and the scroll target assumes that each group takes exactly
 * one header item plus one item per visit.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun VisitList(
    visitGroups: ArrayList<VisitDateGroup>,
    isLoading: StateFlow<Boolean>,
    queuedTaskIds: StateFlow<List<String>>,
    hasMorePages: Boolean,
    onVisitClick: (VisitInformationModel) -> Unit,
    onLoadMore: () -> Unit,
    state: LazyListState
) {
    val isRefreshing = isLoading.collectAsState().value
    // Pulling down calls onLoadMore, which VisitRoot maps to refresh; the spinner follows
    // isLoading rather than a local flag.
    val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = { onLoadMore() })

    //Find out the position of the active visit
    var position = visitGroups.takeWhile { !it.isActive }.sumOf { it.visits.size + 1 }

    // Remembered so that one throttler instance survives recompositions and is shared by every
    // row's click handler.
    val throttler = remember { EventThrottler.throttler() }

    //Actual list
    Box(Modifier.pullRefresh(pullRefreshState)) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            state = state
        ) {
            // Each group adds one sticky header, then one item per visit with its divider inside
            // that item, matching the count used for position.
            visitGroups.forEach { visitGroup ->
                stickyHeader {
                    DateHeader(visitGroup)
                }
                // The key joins id and completion status, so a visit whose status changes becomes
                // a new item. The same id and status appearing twice, even in two different
                // groups, gives a duplicate key, which LazyColumn does not allow. Each row also
                // collects queuedTaskIds to show whether that visit is waiting to upload.
                items(
                    items = visitGroup.visits,
                    key = { item -> "${item.id}-${item.visitCompletionStatus}" }
                ) { visit ->
                    VisitListItem(
                        visit = visit,
                        showPendingUpload = queuedTaskIds.collectAsState().value.contains(visit.id),
                    ) {
                        throttler.run { onVisitClick(visit) }
                    }
                    HorizontalDivider(color = Color(0xFFEEEEEE))
                }
            }
        }

        // Only the indicator depends on hasMorePages; the pullRefresh modifier stays on the Box,
        // so pulling still calls onLoadMore when no pages remain.
        if (hasMorePages) {
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }

    // Scroll to the active visit
    val isLoaded = state.containsItems()
    // Runs again each time the result of containsItems changes and jumps to position. That is the
    // count of headers and visits before the first active group: inactive groups with 3 and 2
    // visits give (3+1)+(2+1)=7, the index of the active group's header. With no active group,
    // takeWhile keeps every group, so the target is the total item count.
    LaunchedEffect(isLoaded) {
        state.scrollToItem(position)
    }
}

/**
 * Wraps a white outlined button with an add icon and a label built from the customised visit term.
 */
@Composable
fun unscheduledVisitButton(
    onClick: () -> Unit
) {
    val customisedTerms = LocalCustomisedTerms.current
    // Remembered so that repeated taps reach the same throttler instance across recompositions.
    val singleEventProcessor = remember { EventThrottler.throttler() }

    Button(
        onClick = {
            singleEventProcessor.run {
                onClick()
            }
        },
        modifier = Modifier.semantics {
            // This description is set on the Button's semantics; the Image inside carries its own,
            // built from the localized string.
            contentDescription = "Add unscheduled visit, button"
        },
        shape = RoundedCornerShape(size = 10.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.White),
        border = BorderStroke(
            width = 2.dp,
            color = colorResource(id = R.color.color_aci_previous_button_txt_fg)
        ),
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 12.dp,
            end = 16.dp,
            bottom = 12.dp
        ),
        content = {
            Image(
                painter = painterResource(R.drawable.ic_add_circle_24),
                contentDescription = stringResource(R.string.add_unscheduled_visit, customisedTerms.visit)
            )
            Spacer(Modifier.size(ButtonDefaults.IconSpacing))
            Text(text = stringResource(R.string.add_unscheduled_visit, customisedTerms.visit),
                color = colorResource(R.color.color_aci_previous_button_txt_fg),
                style = visitTitleTextStyle)
        }
    )
}
