/*
 * Carries the query for listing done tasks; officeBid, customerBid and limit are required, and the
 * other fields may be null.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetDoneTaskListRequest(
    val officeBid: String,
    val customerBid: String,
    val templateBid: String?,
    val taskBid: String?,
    val schema: NetTaskType?,
    val snomedCode: String?,
    val from: String?,
    val limit: Int,
    val uuid: String?,
    val visitBid: String?
)
