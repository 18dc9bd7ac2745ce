/*
 * Holds a consent-invite request: the sender's username and userUuid, the office and customer
 * bids, and the nested invite details. Only officeBid is mutable.
 */
package com.draremex.passforcare.domain.entities

data class OpenPassConsentInviteRequest(
    val username: String,
    val userUuid: String,
    var officeBid: String,
    val customerBid: String,
    val requestData: OpenPassConsentInviteRequestData
) {
    /**
     * mobile and relationship default to empty strings, so callers may leave them out. Every other
     * invite field must be supplied.
     */
    data class OpenPassConsentInviteRequestData(
        val answer: String,
        val created: String,
        val email: String,
        val firstname: String,
        val mobile: String = "",
        val question: String,
        val relationship: String = "",
        val signature: String,
        val surname: String,
    )
}
