/*
 * Groups the user, office, customer and task identifiers with nested check-in data for starting a
 * visit.
 */
package com.draremex.passforcare.domain.entities

data class StartVisitRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val taskId: String,
    val startVisitRequestData: StartVisitRequestData

) {
    /**
     * Check-in details: only txId, start and checkinMode are required, and both booking fields
     * stay mutable.
     */
    data class StartVisitRequestData(
        val txId: String,
        val start: String,
        val checkinMode: VisitCheckMode,
        val checkinGps: CheckInOutGps? = null,
        var bookingSourceId: String? = null,
        var bookingSource: String? = null,
        val checkinNonNfcReason: String? = null
    )
}
