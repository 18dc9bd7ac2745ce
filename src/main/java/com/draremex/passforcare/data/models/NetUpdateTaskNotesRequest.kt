/*
 * Holds the body of a queued post request, tagged UpdateTaskNotesRequest, that updates a task's
 * notes; its path is rebuilt on every read by putting baseUrl in front of the office, customer and
 * task segments.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetUpdateTaskNotesRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val taskId: String,
    val requestData: RequestData
) : NetQueueBasePostRequest() {
    override val postRequestType: PostRequestType = PostRequestType.UpdateTaskNotesRequest

    override val path: String
        get() = "$baseUrl/api/v1/offices/$officeBid/customers/$customerBid/tasks/$taskId/update"

    /**
     * Carries the notes text and a start value, both required non-null strings.
     */
    @JsonClass(generateAdapter = true)
    data class RequestData(val notes: String, val start: String)

}
