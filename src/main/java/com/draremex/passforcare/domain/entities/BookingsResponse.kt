/*
 * Holds a list of bookings together with the start and end times of a period.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

data class BookingsResponse(
    val start: DateTime,
    val end: DateTime,
    val bookings: List<Booking>
)
