/*
 * Bundles the user, office and customer identifiers with the nested check-in payload, which
 * carries the visit's timing, check-in mode and GPS.
 */
package com.draremex.passforcare.domain.entities

data class StartNonLeadVisitRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val startNonLeadVisitPostRequestData: StartNonLeadVisitRequestData
) {
    /**
     * The two booking-source fields are mutable and default to null, so they can be filled in
     * after construction; the lead visit id and non-NFC reason may also stay null.
     */
    data class StartNonLeadVisitRequestData(
        val id: String,
        val schema: TaskType,
        val leadVisitId: String?,
        val start: String,
        val checkinMode: VisitCheckMode,
        val checkinGps: CheckInOutGps,
        var bookingSourceId: String? = null,
        var bookingSource: String? = null,
        val checkinNonNfcReason: String? = null
    )
}
