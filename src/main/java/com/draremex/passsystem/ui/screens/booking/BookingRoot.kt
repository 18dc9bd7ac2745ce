/*
 * Draws the bookings screen in Jetpack Compose. The view-model overload collects UI state, upload
 * queue keys and scroll position from BookingsViewModel. It shows a spinner until the UI state and
 * scroll position are both non-null. After that it hosts the screen inside a ModalBottomSheet
 * whose controller is shared through LocalBottomSheetController. The stateless overload draws sync
 * banners, a date header and a LazyColumn of bookings. Scrolling is linked both ways: the list
 * reports its top visible index through onTopItemChanged, and a change in the stored booking index
 * scrolls the shared LazyListState.
 */
package com.draremex.passsystem.ui.screens.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import com.draremex.passforcare.domain.entities.EntityOtherCareworker
import com.draremex.passforcare.domain.repositories.BookingCompositeKey2
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.BottomSheetState
import com.draremex.passsystem.ui.screens.ModalBottomSheet
import com.draremex.passsystem.ui.screens.createExpandedState
import com.draremex.passsystem.ui.screens.createHiddenState
import com.draremex.passsystem.ui.screens.customer.compose.LocalBottomSheetController
import com.draremex.passsystem.ui.screens.task.LastSyncResult
import com.draremex.passsystem.ui.widgets.LastRefreshBanner
import com.draremex.passsystem.ui.widgets.RedBanner
import kotlinx.coroutines.flow.Flow

/**
 * Entry point tied to the view model; each collectAsState call below subscribes once, and its
 * current value is read again on every recomposition.
 */
@Composable
fun BookingsRoot(
    viewModel: BookingsViewModel,
    onHandleCallAction: (String) -> Unit,
    onBookingSelected : (loggedInUserIsBookingCareWorker: Boolean, bookingCompositeId: String) -> Unit,
) {

    val context = LocalContext.current

    val uiState = viewModel.uiState.collectAsState().value

    val uploadQueueIds = viewModel.bookingUploadQueueState.collectAsState().value

    val listState = rememberLazyListState()
    // The State object itself is kept, not only its value, because it is passed on to the content
    // and read again inside the scroll effect to get the latest position.
    val selected = viewModel.scrollPosition.collectAsState()
    val state = selected.value
    val lifeCycleOwner = LocalLifecycleOwner.current

    // Wrapping the callback lets the observer, which is registered once per effect, always call
    // the newest lambda without re-registering when the caller passes a new one.
    val currentOnHandleCallAction = rememberUpdatedState(onHandleCallAction)
    DisposableEffect(viewModel, lifeCycleOwner) {
        // Null messages are ignored, and each non-null string is passed to the call action
        // handler.
        val observer = Observer<String?> { it?.let(currentOnHandleCallAction.value) }
        viewModel.snackbarMessage.observe(lifeCycleOwner, observer)
        // The effect restarts when viewModel or lifeCycleOwner changes, so removing the observer
        // here stops duplicate observers from piling up.
        onDispose { viewModel.snackbarMessage.removeObserver(observer) }
    }

    if(uiState != null && state != null)
    {
        // Remembered so the same controller, and its sheet state, survive recomposition; the state
        // is read from it once and then reused.
        val bottomSheetController = remember{ BottomSheetController() }
        val bottomSheetState = remember{ bottomSheetController.state }

        CompositionLocalProvider(LocalBottomSheetController provides bottomSheetController)
        {

            // The sheet state is chosen again on each recomposition: Hidden gives the hidden
            // state, and any other value gives the expanded one.
            ModalBottomSheet(
                sheetState = if(bottomSheetState.value == BottomSheetState.Hidden) createHiddenState(bottomSheetController) else createExpandedState(bottomSheetController),
                sheetContent = { with(ModalSheetContent(
                    sheetState = bottomSheetState,
                    handler = bottomSheetController
                )) { Content() } },
                paddingValues = PaddingValues(all = 0.dp),
                content = { BookingsRootContent(
                        uiState,
                        uploadQueueIds,
                        selected,
                        listState,
                        viewModel,
                        onBookingSelected,
                        context
                )() }
            )
        }


        // scroll change uses scroll position
        LaunchedEffect(state.bookingIndex) {
            // Keyed on bookingIndex, so this runs only when the index changes. A negative index
            // means no scroll; for example, -1 leaves the list where it is, while 5 brings item 5
            // to the top.
            if(selected.value!!.bookingIndex >= 0)
            {
                listState.scrollToItem(selected.value!!.bookingIndex)
            }

        }
    }
    else
    {
        // Loading placeholder, shown while either the UI state or the scroll position is still
        // null.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Stateless list view; every piece of data and every event comes through its parameters.
 */
@Composable
fun BookingsRoot(
    dates : ArrayList<DateHeaderUiModel>,
    bookings: List<BookingListItem>,
    uploadQueueIds : List<BookingCompositeKey2>,
    selectedDateIndex : Int,
    listState: LazyListState,
    lastSyncResult : Flow<LastSyncResult>,
    onTopItemChanged : (index:Int) -> Unit,
    onDateSelected : (DateHeaderUiModel) -> Unit,
    onOtherCareworkerClick : (otherCareworker: EntityOtherCareworker, bookingKey: BookingCompositeKey2) -> Unit,
    onBookingClick : (BookingUiModel) -> Unit,
) {

    // Starts as null until the flow emits, so no banner is shown before the first sync result
    // arrives.
    val syncResult = lastSyncResult.collectAsState(null).value

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The refresh banner needs both a non-null elapsed time and the flag set; if either is
        // missing, the banner is skipped.
        if( syncResult?.timePassedForTaskBookings != null && syncResult.displayBlackBannerForBookings ){
            LastRefreshBanner("Booking", syncResult.timePassedForTaskBookings, null)
        }
        if(syncResult != null && syncResult.displayRedBanner)
            RedBanner(syncResult.medicationQueueCount)
        Spacer(modifier = Modifier.height(8.dp))
        DateHeader(dates, selectedDateIndex, onDateSelected)
        Spacer(modifier = Modifier.height(8.dp))
        HorizontalDivider(thickness = 1.dp, color = DateHeaderStyles.colorBackground)
        Spacer(modifier = Modifier.height(8.dp))

        // With an empty list only the message is shown, so the top-item effect never starts and
        // onTopItemChanged is not called.
        if(bookings.isEmpty())
        {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(30.dp),
            )
            {
                Text(
                    text = stringResource(R.string.no_bookings_available),
                    style = DateHeaderStyles.titleStyle,
                    textAlign = TextAlign.Center
                )

            }
        }
        else
        {
            // derivedStateOf makes this recompose only when the first visible index changes, not
            // on every pixel of scroll offset.
            val topIndex = remember {
                derivedStateOf { listState.firstVisibleItemIndex }
            }

            val firstVisibleItemIndex = topIndex.value
            // Restarts on each new top index and reports it once; for example, scrolling from item
            // 3 to item 4 reports 4.
            LaunchedEffect(firstVisibleItemIndex)
            {
                onTopItemChanged(firstVisibleItemIndex)
            }

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = listState,
            ) {
                // Keys from foreignKey keep each row's identity when the list changes, and
                // LazyColumn requires these keys to be unique.
                items(
                    items = bookings,
                    key = { it.foreignKey() },
                ) { item ->
                    Column(
                        modifier = Modifier

                    ) {
                        // Items flagged as date headers get a timeline marker above the row, made
                        // of an indent, a dot and a line.
                        if(item.isDateHeader)
                        {
                            // timeline marker: indent, dot and line
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Spacer(modifier = Modifier.width(21.dp))
                                Box(
                                    modifier = Modifier
                                        .size(8.dp)
                                        .background(DateHeaderStyles.colorHighlight, CircleShape)
                                )
                                HorizontalDivider(
                                    thickness = 1.dp,
                                    color = DateHeaderStyles.colorHighlight
                                )
                            }
                        }

                        // Items with a date show the day number and label in a 50dp column; items
                        // without one get a 50dp spacer so the cards stay aligned.
                        Row(
                            verticalAlignment = Alignment.Top
                        ) {
                            // add date header
                            item.date?.let { date ->

                                Column(
                                    modifier = Modifier.width(50.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(date.dayNumber.toString(), style = DateHeaderStyles.displayStyle)
                                    Text(date.dayLabel, style = DateHeaderStyles.titleStyle)
                                }
                            } ?: Spacer(modifier = Modifier.width(50.dp))

                            // Picks the row widget by item type. A booking is marked as queued
                            // when its key is in uploadQueueIds, and any other subtype draws
                            // nothing in this slot.
                            when (item) {
                                is ShiftUiModel -> Shift(item)
                                is BookingUiModel -> Booking(
                                    item,
                                    uploadQueueIds.contains(item.bookingKey),
                                    onOtherCareworkerClick
                                ) { onBookingClick(item) }
                                is NonContactBookingUiModel -> NonContactBooking(item)
                            }
                        }

                        // Fixed gap after every row, whatever its type.
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}
