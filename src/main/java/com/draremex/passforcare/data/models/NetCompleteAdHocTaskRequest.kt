/*
 * Holds the body of a queued POST request that completes an ad-hoc task for one customer of one
 * office.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class NetCompleteAdHocTaskRequest (

    val username: String,
    val userUuid: String,
    val taskId: String?,
    val officeBid: String,
    val customerBid:String,
    val taskData: JSONObject?
) : NetQueueBasePostRequest() {

    override val postRequestType = PostRequestType.CompleteAdHocTaskRequest
    /**
     * Example: baseUrl "B", officeBid "O" and customerBid "C" give
     * "B/api/v3/offices/O/customers/C/adhoctasks"; taskId is not part of this path.
     */
    override val path: String
        get() = "$baseUrl/api/v3/offices/$officeBid/customers/$customerBid/adhoctasks"
}
