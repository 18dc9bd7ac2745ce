/*
 * Pairs the overridden BasePostRequest credentials and the office, customer and task identifiers
 * with a FinishVisitRequestData payload.
 */
package com.draremex.passsystem.clean.data.entity.request

data class FinishVisitRequest(
    override val authentication: String, override val username: String, override val userUuid: String, val officeBid: String, val customerBid: String,
    val taskId: String,
    val finishVisitPostRequestData: FinishVisitRequestData): BasePostRequest()
