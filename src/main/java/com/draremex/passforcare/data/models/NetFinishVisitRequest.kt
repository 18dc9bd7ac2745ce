/*
 * Queued POST that finishes a visit: the office, customer and task identifiers build its path, and
 * finishVisitPostRequestData carries the visit's times, check modes, optional GPS, status, notes,
 * feedback and non-NFC reasons.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class NetFinishVisitRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val taskId: String,
    val finishVisitPostRequestData: NetFinishVisitRequestData,
) : NetQueueBasePostRequest() {

    override val postRequestType: PostRequestType = PostRequestType.FinishVisitRequest

    /**
     * A getter, so it is rebuilt from the current baseUrl on every read; officeBid o1, customerBid
     * c1 and taskId t1 give a path ending in /api/v4/offices/o1/customers/c1/tasks/t1.
     */
    override val path: String
        get() = "$baseUrl/api/v4/offices/$officeBid/customers/$customerBid/tasks/$taskId"

    enum class NetFeedback { POSITIVE, NEUTRAL, NEGATIVE }

    /**
     * The GPS and booking source fields default to null; the two non-NFC reasons have no default
     * and must be passed.
     */
    @JsonClass(generateAdapter = true)
    data class NetFinishVisitRequestData(
        val txId: UUID,
        val start: String,
        val end: String,
        val checkinMode: NetVisitCheckMode,
        val checkinGps: NetCheckInOutGps? = null,
        val checkoutMode: NetVisitCheckMode,
        val checkoutGps: NetCheckInOutGps? = null,
        val status: NetFinishVisitStatus,
        val notes: String,
        val feedback: NetFeedback?,
        val bookingSourceId: String? = null,
        val bookingSource: String? = null,
        val checkinNonNfcReason: String?,
        val checkoutNonNfcReason: String?,
    )
}
