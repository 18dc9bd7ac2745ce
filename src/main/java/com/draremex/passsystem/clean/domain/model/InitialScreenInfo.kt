package com.draremex.passsystem.clean.domain.model

import com.draremex.passsystem.clean.domain.usecase.booking.GetBookingsDisplayedUseCase

/**
 * Whether or not the customer screen or schedule screen should be shown
 * upon application start.
 */
data class InitialScreenInfo(
    val bookingsDisplayResult: GetBookingsDisplayedUseCase.BookingsDisplayResult,
    val showCustomersFirst: Boolean
)
