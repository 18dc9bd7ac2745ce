package com.draremex.passforcare.domain.usecases

/**
 * Defaults describe a non-manager with no booking, bookings shown and zero limit.
 */
data class InitialScreenInfo(
    val isManager: Boolean = false,
    val limit: Int = 0,
    val bookingDisplayed: Boolean = true,
    val hasBooking: Boolean = false,
    val showCustomerListFirst: Boolean = false
)
