/*
 * Holds one booking: its start and end times, status, source and source id, optional customer, NFC
 * tag, name, location and notes, and the other care workers on it.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

data class Booking(
    val id: Long,
    val customerBid: String?,
    val status: String,
    val nfcTag: Int?,
    val otherCareworkers: List<OtherCareworker>,
    val start: DateTime,
    val end: DateTime,
    val source: String,
    val sourceId: String,
    val tagInOutRequired: Boolean,
    val name: String?,
    val location: String?,
    val notes: String?
) {
    companion object {
        /**
         * A shared constant, read as Booking.APP_GENERATED_UUID_PREFIX without needing an
         * instance.
         */
        const val APP_GENERATED_UUID_PREFIX = "app_generated:"
    }
}
