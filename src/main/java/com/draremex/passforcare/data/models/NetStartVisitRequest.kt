package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

/** Represents a queued start visit request */
@JsonClass(generateAdapter = true)
data class NetStartVisitRequest(
    /** Username of user checking in */
    val username: String,
    /** UUID of the user checking in */
    val userUuid: String,
    /** Office's bid */
    val officeBid: String,
    /** Customer's bid */
    val customerBid: String,
    /** Task's id */
    val taskId: String,
    val startVisitRequestData: NetStartVisitRequestData,
) : NetQueueBasePostRequest() {

    /**
     * The path is rebuilt on every read from the current baseUrl. For example, officeBid "o1",
     * customerBid "c1" and taskId "t1" give
     * "$baseUrl/api/v5/offices/o1/customers/c1/tasks/t1/start".
     */
    override val path: String
        get() = "$baseUrl/api/v5/offices/$officeBid/customers/$customerBid/tasks/$taskId/start"

    override val postRequestType: PostRequestType = PostRequestType.StartVisitRequest

    /**
     * checkinNonNfcReason has no default, so callers must pass it even when it is null.
     */
    @JsonClass(generateAdapter = true)
    data class NetStartVisitRequestData(
        /** Transaction id */
        val txId: String,
        /** [String] representing visit start date */
        val start: String,
        val checkinMode: NetVisitCheckMode,
        val checkinGps: NetCheckInOutGps? = null,
        /** Booking source id, if any */
        val bookingSourceId: String? = null,
        val bookingSource: String? = null,
        val checkinNonNfcReason: String?,
    )
}
