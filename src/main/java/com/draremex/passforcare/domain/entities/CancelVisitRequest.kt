/*
 * Identifies the user, office, customer and task needed to cancel one visit.
 */
package com.draremex.passforcare.domain.entities

data class CancelVisitRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val taskId: String,
)
