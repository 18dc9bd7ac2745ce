package com.draremex.passforcare.domain.usecases.bookings

import com.draremex.passforcare.domain.entities.EntityBookingListItem

/**
 * Wraps individual bookings into their shift groups.
 * The shift is null for bookings that fall outside any shift.
 */
data class ShiftOfBookings(
    val shift: EntityBookingListItem?,
    val bookings: List<EntityBookingListItem>
)
