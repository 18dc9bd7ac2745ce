/*
 * Immutable booking record whose nullable properties mark the JSON keys NetBookingJsonAdapter
 * treats as optional; all others are required on parse.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class NetBooking(
    val id: Long,
    val customerBid: String?,
    val status: String,
    val nfcTag: Int?,
    val otherCareworkers: List<NetOtherCareworker>,
    val start: DateTime,
    val end: DateTime,
    val source: String,
    val sourceId: String,
    val tagInOutRequired: Boolean,
    val type: NetBookingType,
    val name: String?,
    val location: String?,
    val notes: String?
) {
    /**
     * Empty; it gives NetBooking.Companion as a receiver for extension functions.
     */
    companion object
}
