/*
 * Bundles the three credential properties overridden from BasePostRequest with office, customer
 * and task identifiers and a FinishNonLeadVisitRequestData payload.
 */
package com.draremex.passsystem.clean.data.entity.request

data class FinishNonLeadVisitRequest(
    override val authentication: String,
    override val username: String,
    override val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val taskId: String,
    val finishNonLeadVisitPostRequestData: FinishNonLeadVisitRequestData
): BasePostRequest()
