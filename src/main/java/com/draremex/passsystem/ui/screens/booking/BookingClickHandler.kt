/*
 * Acts as the click listener for a booking row, choosing between the caller's callback and the
 * view model's suspending click handler.
 */
package com.draremex.passsystem.ui.screens.booking

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class BookingClickHandler(private val onStartedBooking: (Boolean, String) -> Unit, private val viewModel: BookingsViewModel, private val context: Context) : (BookingUiModel) -> Unit {
    override fun invoke(booking: BookingUiModel) {
        val bookingId = booking.bookingId
        // Both checks must pass; a started booking whose id is null falls through to the view
        // model instead.
        if (BookingUiModel.Status.Started == booking.status && bookingId != null) {
            onStartedBooking.invoke(true, bookingId.toString())
        } else {
            viewModel.viewModelScope.launch {
                viewModel.onBookingClicked(booking, context)
            }
        }
    }
}
