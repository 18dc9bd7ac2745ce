package com.draremex.passsystem.shared.auth.authenticationService

import org.joda.time.DateTime

/** The remote booking list in the shape the booking sync stores: its window and the bookings. */
data class BookingListSyncResult(
    val start: DateTime,
    val end: DateTime,
    val bookings: List<BookingSyncData>,
)

data class BookingSyncData(
    val bid: Long,
    val customerBid: String?,
    val nfcTag: Int?,
    val status: String,
    val otherCareWorkers: List<OtherCareWorkerSyncData>,
    val start: DateTime,
    val end: DateTime,
    val source: String,
    val sourceId: String,
)

data class OtherCareWorkerSyncData(
    val bid: String,
    val name: String?,
    val phone: String?,
    val photoKey: String?,
)
