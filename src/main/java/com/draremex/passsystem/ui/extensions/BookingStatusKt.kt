/*
 * Converts each domain booking status to the booking screen's UI status; the when has no else, so
 * it must cover every domain status.
 */
package com.draremex.passsystem.ui.extensions

import com.draremex.passforcare.domain.entities.EntityBookingStatus
import com.draremex.passsystem.ui.screens.booking.BookingUiModel

fun EntityBookingStatus.toBookingUiStatus(): BookingUiModel.Status {
    return when(this){
        EntityBookingStatus.Started -> BookingUiModel.Status.Started
        // Completed appears as Finished and Scheduled as Ready.
        EntityBookingStatus.Completed -> BookingUiModel.Status.Finished
        EntityBookingStatus.Scheduled -> BookingUiModel.Status.Ready
    }
}
