/*
 * Carries what is needed to close a visit: who finishes it, the office, customer and task it
 * belongs to, and a payload with timing, check-in and check-out details, outcome, notes and
 * optional feedback.
 */
package com.draremex.passforcare.domain.entities

import java.util.UUID

data class FinishVisitRequest(
        val username: String,
        val userUuid: String,
        val officeBid: String,
        val customerBid: String,
        val taskId: String,
        val finishVisitPostRequestData: FinishVisitRequestData
) {
    enum class Feedback {
        POSITIVE, NEUTRAL, NEGATIVE, SKIPPED, UNKNOWN
    }

    /**
     * Only bookingSourceId and bookingSource are var, so they can be filled in after construction;
     * these and both non-NFC reasons default to null.
     */
    data class FinishVisitRequestData(
            val txId: UUID,
            val start: String,
            val end: String,
            val checkinMode: VisitCheckMode,
            val checkinGps: CheckInOutGps,
            val checkoutMode: VisitCheckMode,
            val checkoutGps: CheckInOutGps,
            val status: FinishVisitStatus,
            val notes: String,
            val feedback: Feedback?,
            var bookingSourceId: String? = null,
            var bookingSource: String? = null,
            val checkinNonNfcReason: String? = null,
            val checkoutNonNfcReason: String? = null
    )
}
