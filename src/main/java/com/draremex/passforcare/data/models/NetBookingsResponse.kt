/*
 * Pairs a start and end DateTime with a list of bookings.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class NetBookingsResponse(
    val start: DateTime,
    val end: DateTime,
    val bookings: List<NetBooking>
)
