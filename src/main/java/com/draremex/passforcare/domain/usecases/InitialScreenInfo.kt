package com.draremex.passforcare.domain.usecases

/**
 * Defaults describe a non-manager with no booking, bookings shown and zero limit.
 */
data class InitialScreenInfo(
    val isManager: Boolean = false,
    val limit: Int = 0,
    val bookingDisplayed: Boolean = true,
    val hasBooking: Boolean = false,
    val showCustomerListFirst: Boolean = false,
    val hasCustomers: Boolean = true
) {
    /**
     * A care worker whose actions are limited to a window around each booking (not a manager and
     * a non-zero limit) starts on the bookings list.
     */
    val openBookings: Boolean
        get() = !isManager && limit != 0
}
