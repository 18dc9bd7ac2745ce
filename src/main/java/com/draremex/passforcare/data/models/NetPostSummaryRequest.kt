/*
 * Describes a queued POST that sends a customer's summary. It carries the user and office
 * identifiers, an endpoint built from them, and a nested RequestData whose ten fields all default
 * to null, so any subset can be sent.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class NetPostSummaryRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val requestData: RequestData,
) : com.draremex.passforcare.data.models.NetQueueBasePostRequest() {
    override val postRequestType = PostRequestType.PostSummaryRequest

    /**
     * Built on each read, so a later change to baseUrl shows up; officeBid "o1" and customerBid
     * "c9" give "<baseUrl>/api/v1.7/offices/o1/customers/c9/summary".
     */
    override val path: String
        get() = "$baseUrl/api/v1.7/offices/$officeBid/customers/$customerBid/summary"

    @JsonClass(generateAdapter = true)
    data class RequestData(
        val summary: String? = null,
        val supportedBy: String? = null,
        val date: DateTime? = null,
        val alsoWorthKnowing: String? = null,
        val howToSupportMe: String? = null,
        val doAndDont: String? = null,
        val wellness: String? = null,
        val communication: String? = null,
        val importantPeople: String? = null,
        val importantToMe: String? = null,
    )
}
