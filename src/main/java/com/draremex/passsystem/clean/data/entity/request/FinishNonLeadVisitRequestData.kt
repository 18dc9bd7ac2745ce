/*
 * Holds a transaction id, start and end, check-in and check-out modes with CheckInOutGps
 * positions, and notes. The booking-source fields are mutable and default to null, so they can be
 * set after construction.
 */
package com.draremex.passsystem.clean.data.entity.request

data class FinishNonLeadVisitRequestData (
    val txId: String,
    val start: String,
    val end: String,
    val checkinMode: String,
    val checkinGps: CheckInOutGps,
    val checkoutMode: String,
    val checkoutGps: CheckInOutGps,
    val notes: String,

    var bookingSourceId: String? = null,
    var bookingSource: String? = null
)
