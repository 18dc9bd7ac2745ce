/*
 * Holds the body of a queued request that completes one task, named by taskId, for a customer of
 * an office.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class NetCompleteResidentialTaskRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val taskId: String,
    val taskData: JSONObject?
) : NetQueueBasePostRequest() {

    override val postRequestType = PostRequestType.CompleteResidentialTaskRequest

    /**
     * Example: baseUrl "B", officeBid "O", customerBid "C" and taskId "T" give
     * "B/api/v3/offices/O/customers/C/tasks/T".
     */
    override val path
        get() = "$baseUrl/api/v3/offices/$officeBid/customers/$customerBid/tasks/$taskId"
}
