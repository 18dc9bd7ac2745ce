/*
 * Combines the credentials inherited from BasePostRequest with office and customer ids and the
 * payload for starting a non-lead visit.
 */
package com.draremex.passsystem.clean.data.entity.request

data class StartNonLeadVisitRequest(
    override val authentication: String,
    override val username: String,
    override val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val startVisitPostRequestData: StartNonLeadVisitRequestData,
) : BasePostRequest()
