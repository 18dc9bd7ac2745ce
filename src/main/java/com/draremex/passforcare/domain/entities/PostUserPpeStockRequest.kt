/*
 * Carries the user's name, userUuid, officeBid and userBid together with the requested PPE supply
 * amounts.
 */
package com.draremex.passforcare.domain.entities

data class PostUserPpeStockRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val userBid: String,
    val requestData: PpeStockRequestData
)
