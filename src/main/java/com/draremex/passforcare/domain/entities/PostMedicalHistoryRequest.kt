/*
 * Pairs user, office and customer identifiers with medical-history data to post.
 */
package com.draremex.passforcare.domain.entities

data class PostMedicalHistoryRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val requestData: PostMedicalHistoryRequestData
)
