/*
 * Holds a queued POST of medical-history data for one customer; its path is rebuilt from the ids
 * on each read, so officeBid "o1" and customerBid "c9" give "/api/v1/o1/customer/c9/medhistory".
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetPostMedicalHistoryRequest(
    @Json(name = "username") val username: String,
    @Json(name = "userUuid") val userUuid: String,
    @Json(name = "officeBid") val officeBid: String,
    @Json(name = "customerBid") val customerBid: String,
    @Json(name = "requestData") val requestData: NetMedicalHistoryRequestData
) : NetQueueBasePostRequest() {
    override val postRequestType: PostRequestType = PostRequestType.PostMedHistoryRequest
    override val path: String
        get() = "/api/v1/${officeBid}/customer/$customerBid/medhistory"
}
