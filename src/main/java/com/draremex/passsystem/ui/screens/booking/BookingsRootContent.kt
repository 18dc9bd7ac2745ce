/*
 * Builds the bookings screen. It reads the current selection and sync timer from the view model
 * and creates click handlers that remember keeps across recompositions. It then passes those
 * handlers, with the header and booking lists, to BookingsRoot. The handlers either write the view
 * model's scroll position or forward taps to it.
 */
package com.draremex.passsystem.ui.screens.booking

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.draremex.passforcare.domain.repositories.BookingCompositeKey2

class BookingsRootContent(private val state: BookingsUiModel, private val bookings: List<BookingCompositeKey2>, private val scrollTarget: State<BookingSelection?>, private val listState: LazyListState, private val viewModel: BookingsViewModel, private val onOpenPhone: (Boolean, String) -> Unit, private val context: Context) {

    @Composable
    operator fun invoke() {
        // The !! requires a selection to be set before this runs; a null value throws here.
        val selection = scrollTarget.value!!
        val lastSyncTimer = viewModel.lastSyncTimer
        val headerAction: (Int) -> Unit = remember(state, viewModel) {
            { index ->
                // Selects the day that holds the top booking's start, without scrolling the list.
                if (state.bookings.size > index) {
                    // Matches on day of month only, so with headers for the 30th of two different
                    // months the first one wins; if no header matches, dayIndex is -1.
                    val dayIndex = state.header.indexOfFirst { it.dayNo == state.bookings[index].start.dayOfMonth }
                    viewModel.mutableScrollPosition.value = BookingSelection(dayIndex, -1)
                }
            }
        }
        val onDateHeaderClick = remember(viewModel) { DateHeaderCallback(viewModel, 0) }
        val onOtherCareworkerClick = remember(viewModel) { OtherCareworkerClickHandler(viewModel) }
        val onBookingClick = remember(onOpenPhone, viewModel, context) { BookingClickHandler(onOpenPhone, viewModel, context) }
        BookingsRoot(state.header, state.bookings, bookings, selection.dateHeaderIndex, listState, lastSyncTimer, headerAction, onDateHeaderClick, onOtherCareworkerClick, onBookingClick)
    }
}
