package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

/**
 * Class holding the information for a care plan update.
 * This class is posted to the server request queue for later processing.
 *
 * @param username User name
 * @param userUuid User UUID
 * @param officeBid Office BID
 * @param customerBid Customer BID
 * @param customerUuid Customer UUID
 * @param modelVersion Model version
 * @param carePlanJson Care plan as Json
 */
@JsonClass(generateAdapter = true)
data class NetCarePlanUpdateRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String?,
    val customerUuid: String,
    val modelVersion: Int,
    val carePlanJson: String
) : NetQueueBasePostRequest() {

    override val postRequestType: PostRequestType = PostRequestType.CarePlanUpdateRequest

    override val path: String get() {
        val version: Int = (modelVersion + 1)
        val customer: String = customerBid ?: customerUuid
        return "$baseUrl/api/v$version/offices/$officeBid/customers/$customer/careplan"
    }
}
