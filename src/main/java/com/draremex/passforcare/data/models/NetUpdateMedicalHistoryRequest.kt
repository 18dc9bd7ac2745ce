/*
 * Holds the body of a queued post request, tagged UpdateMedHistoryRequest, that updates one
 * medical-history entry; its path is rebuilt on every read from officeBid, customerBid and
 * medHistoryId.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetUpdateMedicalHistoryRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val medHistoryId: String,
    val requestData: NetMedicalHistoryRequestData
) : NetQueueBasePostRequest() {
    override val postRequestType: PostRequestType = PostRequestType.UpdateMedHistoryRequest

    override val path: String
        get() = "/api/v1/$officeBid/customer/$customerBid/medhistory/$medHistoryId"

}
