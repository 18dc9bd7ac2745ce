/*
 * Carries what finishing a non-lead visit needs: user, office, customer and task identifiers, plus
 * a nested payload of visit times, check-in and check-out modes and GPS, and notes.
 */
package com.draremex.passforcare.domain.entities

data class FinishNonLeadVisitRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val taskId: String,
    val finishNonLeadVisitPostRequestData: FinishNonLeadVisitRequestData
) {
    /**
     * The two booking fields are mutable and default to null, so they can be set after
     * construction; the non-NFC reasons may be null but must be passed explicitly.
     */
    data class FinishNonLeadVisitRequestData(
        val txId: String,
        val start: String,
        val end: String,
        val checkinMode: VisitCheckMode,
        val checkinGps: CheckInOutGps,
        val checkoutMode: VisitCheckMode,
        val checkoutGps: CheckInOutGps,
        val notes: String,
        var bookingSourceId: String? = null,
        var bookingSource: String? = null,
        val checkinNonNfcReason: String?,
        val checkoutNonNfcReason: String?
    )
}
