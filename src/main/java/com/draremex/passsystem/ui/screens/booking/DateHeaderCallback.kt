package com.draremex.passsystem.ui.screens.booking

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.ui.screens.BottomSheetState.NonContactBookingDetails
import kotlinx.coroutines.launch

/**
 * Shared callback whose behaviour is chosen by [kind]:
 * 0 handles a click on a date header, 1 and 2 set a content description.
 */
class DateHeaderCallback(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects a DateHeaderUiModel value and a BookingsViewModel target; any
                // other types throw ClassCastException.
                val header = value as DateHeaderUiModel
                val viewModel = target as BookingsViewModel
                // Logging is launched, not awaited, so the scroll target below is set without
                // waiting for it.
                viewModel.viewModelScope.launch {
                    viewModel.onDateHeaderClicked(header)
                }
                // Position of the clicked header in the current header list, or -1 when it is not
                // there.
                val headerIndex = viewModel.mutableUiState.value!!.header.indexOf(header)
                // First booking that falls on the clicked day, or -1 if there is none
                val bookingIndex = viewModel.mutableUiState.value!!.bookings.indexOfFirst { item ->
                    val date = item.date
                    date != null && header.dayNo == date.dayNumber
                }
                // Both indices are published together as one scroll target.
                viewModel.mutableScrollPosition.value = BookingSelection(headerIndex, bookingIndex)
            }
            // Kind 1 uses the target string itself as the description.
            1 -> (value as SemanticsPropertyReceiver).contentDescription = target as String
            else -> (value as SemanticsPropertyReceiver).contentDescription =
                (target as NonContactBookingDetails).bookingTime + ", text"
        }
    }
}
