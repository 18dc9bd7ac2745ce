/*
 * Describes a queued POST of a care worker's PPE stock, addressed by office and userBid, whose
 * endpoint is rebuilt from baseUrl on every read of path.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetPostUserPpeStockRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val userBid: String,
    val requestData: NetPpeStockRequestData,
) : NetQueueBasePostRequest() {
    override val postRequestType = PostRequestType.PostUserPpeStockRequest

    override val path: String
        get() = "$baseUrl/api/v1/offices/$officeBid/careworkers/$userBid/ppeStock"
}
