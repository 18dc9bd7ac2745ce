package com.draremex.passsystem.ui.screens.booking

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.draremex.passforcare.data.datasources.network.ViewModelCallbackDispatcher
import com.draremex.passforcare.domain.repositories.BookingCompositeKey2

class BookingsRootContent(private val state: BookingsUiModel, private val bookings: List<BookingCompositeKey2>, private val scrollTarget: State<BookingSelection?>, private val listState: LazyListState, private val viewModel: BookingsViewModel, private val onOpenPhone: (Boolean, String) -> Unit, private val context: Context) {

    @Composable
    operator fun invoke() {
        // The scroll target must already hold a selection when this composes, or this line throws.
        val selection = scrollTarget.value!!
        val lastSyncTimer = viewModel.lastSyncTimer
        // Each remember key list matches that handler's constructor arguments, so a handler is
        // rebuilt only when one of them changes.
        val headerAction = remember(state, viewModel) { ViewModelCallbackDispatcher(8, state, viewModel) }
        val onDateHeaderClick = remember(viewModel) { DateHeaderCallback(viewModel, 0) }
        val onOtherCareworkerClick = remember(viewModel) { OtherCareworkerClickHandler(viewModel) }
        val onBookingClick = remember(onOpenPhone, viewModel, context) { BookingClickHandler(onOpenPhone, viewModel, context) }
        // Only dateHeaderIndex from the selection is passed on; bookingIndex is not used here.
        BookingsList(state.header, state.bookings, bookings, selection.dateHeaderIndex, listState, lastSyncTimer, headerAction, onDateHeaderClick, onOtherCareworkerClick, onBookingClick)
    }
}
