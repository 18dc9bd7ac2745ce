/*
 * Asks to cancel one visit, identified by office, customer and task, and carries a payload holding
 * a transaction ID.
 */
package com.draremex.passsystem.clean.data.entity.request

data class CancelVisitRequest(
    override val authentication: String,
    override val username: String,
    override val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val taskId: String,
    val cancelVisitRequestData: CancelVisitRequestData
): BasePostRequest()
