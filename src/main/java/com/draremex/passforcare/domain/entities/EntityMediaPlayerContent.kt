package com.draremex.passforcare.domain.entities

import java.io.Serializable

data class EntityMediaPlayerContent (
    // The default task is built with its second argument explicitly null and the rest defaulted.
    val task: MediaPlayerTask = MediaPlayerTask(visitId = null),
    val booking: MediaPlayerBooking = MediaPlayerBooking(),
    val customer: MediaPlayerCustomer
) : Serializable {
    fun hasBookingInfo(): Boolean {
        return booking.bookingId != null && booking.source != null && booking.sourceId != null
    }

    /**
     * True only when all three booking fields are non-null while the task has no visitId.
     */
    fun showBookingWarning(): Boolean {
        return hasBookingInfo() && task.visitId == null
    }
}
