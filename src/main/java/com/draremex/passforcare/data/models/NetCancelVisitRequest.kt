/*
 * Carries the ids for a cancel-visit post request, and path places them in the URL: officeBid O,
 * customerBid C and taskId T give $baseUrl/api/v1/offices/O/customers/C/tasks/T/cancel.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetCancelVisitRequest
/**
 * Constructor
 *
 * @param username User name
 * @param userUuid User UUID
 */
(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val taskId: String
) : NetQueueBasePostRequest() {

    override val postRequestType: PostRequestType = PostRequestType.CancelVisitRequest

    override val path: String get() =
        "$baseUrl/api/v1/offices/$officeBid/customers/$customerBid/tasks/$taskId/cancel"
}
