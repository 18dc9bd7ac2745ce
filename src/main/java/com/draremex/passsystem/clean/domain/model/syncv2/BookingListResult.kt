/*
 * Carries the bookings fetched for a start-to-end time window, alongside an optional error
 * response.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

import com.draremex.passsystem.clean.domain.model.booking.BookingEntity
import com.draremex.passsystem.shared.ErrorResponse

import org.joda.time.DateTime

data class BookingListResult(
    val bookings: List<BookingEntity>? = null,
    val start: DateTime,
    val end: DateTime,
    val errorResponse: ErrorResponse? = null
)
