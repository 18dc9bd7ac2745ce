/*
 * Carries a care plan as a JSON string with its model version; only customerBid may be null.
 */
package com.draremex.passforcare.domain.entities

data class CarePlanUpdateRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String?,
    val customerUuid: String,
    val modelVersion: Int,
    val carePlanJson: String,
)
