/*
 * Wraps user and office identity around one PpeStockRequestData payload to post.
 */
package com.draremex.passforcare.domain.entities

data class PostOfficePpeStockRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val requestData: PpeStockRequestData)
