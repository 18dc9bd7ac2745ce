/*
 * Models the queued post request that starts a non-lead visit, carrying the user, the office and
 * customer identifiers, and the visit payload in NetStartNonLeadVisitRequestData.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetStartNonLeadVisitRequest(
    val username : String,
    val userUuid : String,
    val officeBid : String,
    val customerBid : String,
    val startNonLeadVisitPostRequestData : NetStartNonLeadVisitRequestData
) : NetQueueBasePostRequest() {

    override val postRequestType: PostRequestType
        get() = requestType

    private val requestType = PostRequestType.StartNonLeadVisitRequest

    /**
     * For officeBid o1 and customerBid c2 this yields typeName followed by
     * /api/v5/offices/o1/customers/c2/adhoc-tasks/start.
     */
    override val path: String
        get() =  typeName + "/api/v5/offices/" + officeBid + "/customers/" + customerBid + "/adhoc-tasks/start"

    /**
     * Only checkinGps, bookingSourceId and bookingSource have defaults; leadVisitId and
     * checkinNonNfcReason are nullable but must still be passed.
     */
    @JsonClass(generateAdapter = true)
    data class NetStartNonLeadVisitRequestData(
        val id : String,
        val schema : NetTaskType,
        val leadVisitId : String?,
        val start : String,
        val checkinMode : NetVisitCheckMode,
        val checkinGps: NetCheckInOutGps? = null,
        val bookingSourceId: String? = null,
        val bookingSource: String? = null,
        val checkinNonNfcReason: String?
    )
}
