/*
 * Holds a queued POST of office PPE stock data; its path is rebuilt on each read as typeName
 * followed by "/api/v1/offices/<officeBid>/ppeStock".
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetPostOfficePpeStockRequest(
    @Json(name = "username") val username: String,
    @Json(name = "userUuid") val userUuid: String,
    @Json(name = "officeBid") val officeBid: String,
    @Json(name = "requestData") val requestData: NetPpeStockRequestData
) : NetQueueBasePostRequest() {
    override val postRequestType: PostRequestType = PostRequestType.PostOfficePpeStockRequest
    override val path: String
        get() = "${this.typeName}/api/v1/offices/${officeBid}/ppeStock"

}
