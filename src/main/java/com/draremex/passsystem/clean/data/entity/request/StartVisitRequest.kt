/*
 * Carries the inherited credentials, office, customer and task ids, and the start payload for a
 * visit tied to a task.
 */
package com.draremex.passsystem.clean.data.entity.request

data class StartVisitRequest(
    override val authentication: String,
    override val username: String,
    override val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val taskId: String,
    val startVisitPostRequestData: StartVisitRequestData,
) : BasePostRequest()
