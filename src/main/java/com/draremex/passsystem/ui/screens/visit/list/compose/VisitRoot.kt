/*
 * Renders the visit list screen from VisitListViewModel state. visitRoot collects the local and
 * server visit flows, joins them into one list of date groups and hands that list, the refresh
 * flag and the request queue flow to visitList. visitList draws each group as a sticky date header
 * followed by its visits, wires the pull gesture to a refresh callback and scrolls to the first
 * current group. Click handlers pass through an EventThrottler throttler that is remembered once
 * per composable. dateHeader highlights the current group, unscheduledVisitButton is a separate
 * button, and the preview feeds sample groups into visitList.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.PurpleRoundedButton
import com.draremex.passsystem.ui.utils.EventThrottler
import com.draremex.passsystem.ui.utils.throttler
import com.draremex.passsystem.ui.extensions.containsItems
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.list.compose.headerTextStyle
import com.draremex.passsystem.ui.screens.visit.VisitInfo
import com.draremex.passsystem.ui.screens.visit.list.VisitDateGroup
import com.draremex.passsystem.ui.screens.visit.list.VisitListViewModel
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
fun visitRoot(
    visitListViewModel: VisitListViewModel,
    listState: LazyListState,
    onVisitClick: (visit: VisitInfo) -> Unit,
) {
    // Starts as an empty list, so the screen can draw before the local flow emits.
    val localVisits by visitListViewModel.localVisits.collectAsState(listOf())

    // Both the initial null and any later null emission become an empty list, so the concatenation
    // below never sees null.
    val serverVisits = visitListViewModel.serverVisits.collectAsState(null).value ?: listOf()

    // This is plain list concatenation: local groups come before server groups, and nothing is
    // merged or removed here.
    val visits = localVisits + serverVisits

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
    ) {
        // The button is drawn only while showLoadPreviousCta is true.
        loadPreviousButton(
            showLoadPreviousCta = visitListViewModel.showLoadPreviousCta.collectAsState().value,
            visitListViewModel = visitListViewModel,
        )

        // The empty message shows only when both sources are empty, and in that case the list
        // below has no rows.
        showNoVisitsAvailable(visits.isEmpty())

        // asStateFlow hands over a read-only view of the refresh flag, and visitList collects it
        // itself.
        visitList(
            visits = visits,
            isRefreshing = visitListViewModel.isRefreshing.asStateFlow(),
            taskIdsInRequestQueue = visitListViewModel.taskIdsInRequestQueue,
            canLoadMore = visitListViewModel.canLoadMore.collectAsState().value,
            onVisitClick = onVisitClick,
            onRefreshList = { visitListViewModel.onPullToRefresh() },
            listState = listState
        )
    }
}

@Composable
fun loadPreviousButton(
    showLoadPreviousCta: Boolean,
    visitListViewModel: VisitListViewModel,
) {
    // This 12dp gap is always placed, so the top spacing stays the same whether or not the button
    // shows.
    Spacer(modifier = Modifier.height(12.dp))

    if (showLoadPreviousCta) {
        // A tap calls refreshList, while the pull gesture goes through onPullToRefresh instead.
        PurpleRoundedButton(
            buttonText = stringResource(R.string.all_pull_to_refresh_cta),
            onClick = {
                visitListViewModel.refreshList()
            }
        )
    }
}

@Composable
fun showNoVisitsAvailable(show: Boolean) {
    // The customised plural and singular terms are both formatted into the empty-list message.
    val customisedTerms = LocalCustomisedTerms.current

    if (show) {
        Box(Modifier.fillMaxHeight().fillMaxWidth()) {
            Text(
                stringResource(R.string.visits_list_empty_visits, customisedTerms.visits, customisedTerms.visit),
                Modifier.align(Alignment.Center).padding(start = 40.dp, end = 40.dp),
                textAlign = TextAlign.Center,
                style = bodyTextStyle.copy(fontSize = 16.sp)
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun visitList(
    visits: List<VisitDateGroup>,
    isRefreshing: StateFlow<Boolean>,
    taskIdsInRequestQueue: Flow<List<String>>,
    canLoadMore: Boolean,
    onVisitClick: (visit: VisitInfo) -> Unit,
    onRefreshList: () -> Unit,
    listState: LazyListState
) {
    // Collecting here recomposes visitList whenever the flag changes, which updates both the pull
    // state and the indicator.
    val isRefreshingCollected by isRefreshing.collectAsState()
    val pullRefreshState =
        rememberPullRefreshState(refreshing = isRefreshingCollected, onRefresh = { onRefreshList() })
    // Sums one header plus visits.size for every group before the first current group. For groups
    // of 2, 3 and 4 visits with the second one current, this gives 1 + 2 = 3, the current header.
    var startingIndex = 0
    var currentFound = false
    // If no group is current, the sum covers every group. For groups of 2 and 3 visits that gives
    // 1+2+1+3 = 7, which is the index of the trailing spacer item, so the list opens at its end.
    visits.forEach { visitDateGroup ->
        if (visitDateGroup.isCurrent) currentFound = true
        if (!currentFound) startingIndex += 1 + visitDateGroup.visits.size
    }

    // remember keeps one throttler across recompositions, so rapid taps on any row are checked
    // against the same state.
    val singleEventProcessor = remember { EventThrottler.throttler() }

    Box(Modifier.pullRefresh(pullRefreshState)) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            state = listState
        ) {
            // Each group adds one sticky header and one item per visit. index is used only to spot
            // the last group.
            visits.forEachIndexed { index, visitDate ->
                stickyHeader {
                    dateHeader(visitDate)
                }
                // Each row collects the queue flow itself and starts from an empty list, so no row
                // is marked queued until the flow emits.
                items(visitDate.visits) { visit ->
                    visitListItem(
                        visit,
                        inRequestQueue = taskIdsInRequestQueue
                            .collectAsState(emptyList()).value.contains(visit.id),
                        onVisitClick = { clickedVisit ->
                            singleEventProcessor.run {
                                // This runs only when the throttler lets the event through.
                                onVisitClick(clickedVisit)
                            }
                        },
                    )
                    // The gap sits inside the row's item, so it scrolls with the row and adds no
                    // LazyColumn index to the startingIndex count.
                    Spacer(modifier = Modifier.height(14.dp))
                }

                // One extra spacer item follows only the last group, giving the list bottom
                // padding.
                if (index == visits.size - 1) {
                    item { Spacer(modifier = Modifier.height(14.dp)) }
                }
            }
        }
        // The pullRefresh modifier above is applied whatever canLoadMore is; this flag only
        // decides whether the indicator is drawn.
        if (canLoadMore) {
            PullRefreshIndicator(
                refreshing = isRefreshingCollected,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
    // Passed to containsItems, this value is the key of the effect below.
    val canScroll: Boolean = containsItems(listState)

    // The effect runs on first composition and again each time canScroll changes value.
    LaunchedEffect(key1 = canScroll) {
        // scrollToItem jumps without animation to the header index computed in this composition.
        listState.scrollToItem(startingIndex)
    }
}

@Composable
fun unscheduledVisitButton(
    onClick: () -> Unit
) {
    // customisedTerms.visit fills both the image description and the button label.
    val customisedTerms = LocalCustomisedTerms.current
    // This is a separate throttler from the list's, remembered for this button only.
    val singleEventProcessor = remember { EventThrottler.throttler() }

    Button(
        onClick = {
            singleEventProcessor.run {
                onClick()
            }
        },
        modifier = Modifier.semantics {
            // This fixed string is set on the button node, while the image inside carries its own
            // localised description.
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
                style = buttonTextStyle)
        }
    )
}

/**
 * This is the label style for the unscheduled visit button.
 */
val buttonTextStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.W600,
    fontStyle = FontStyle.Normal,
    fontFamily = AppFontFamily,
    lineHeight = 20.sp
)

/**
 * Draws one group's date row with a 14dp gap below it. Because both sit in one Column, the sticky
 * header keeps that gap while pinned.
 */
@Composable
fun dateHeader(visitDate: VisitDateGroup) {
    Column {
        Row(
            modifier = Modifier
                .background(
                    Color.White
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (visitDate.isCurrent) {
                // The current group gets a tinted play arrow that marks it.
                Icon(
                    imageVector = Icons.Default.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier.height(16.dp),
                    tint = colorResource(R.color.color_visit_date_highlight)
                )
            } else {
                // Non-current rows get an 18dp gap where the arrow would be.
                Spacer(modifier = Modifier.width(18.dp))
            }
            // The current date's text uses the same highlight colour as the arrow. All other dates
            // use the plain header style.
            val textStyle: TextStyle = if (visitDate.isCurrent) {
                headerTextStyle.copy(color = colorResource(R.color.color_visit_date_highlight))
            } else {
                headerTextStyle
            }
            Text(
                text = visitDate.date,
                style = textStyle
            )
        }

        Spacer(modifier = Modifier.height(14.dp))
    }
}

@Composable
@Preview(
    name = "Visit list",
    backgroundColor = 0xFFFFFF,
    showBackground = true,
    group = "Visits"
)
/**
 * The queue holds "visit1", so a sample visit with that id renders as queued. canLoadMore is
 * false, so no indicator is drawn.
 */
fun visitListPreview(@PreviewParameter(VisitListPreviewProvider::class) visits: List<VisitDateGroup>) {
    val isRefreshingList = MutableStateFlow(false)
    val taskIdsInRequestQueue = MutableStateFlow(listOf("visit1"))
    val state = rememberLazyListState()
    visitList(visits,
        isRefreshingList,
        taskIdsInRequestQueue,
        canLoadMore = false,
        onVisitClick = {},
        onRefreshList = {},
        listState = state)
}
