/*
 * Carries user, office and customer identity with a nested summary payload.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

data class PostSummaryRequest (
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val requestData: RequestData)
{
    /**
     * Every field defaults to null, so callers set only the sections they have; date is a Joda
     * DateTime.
     */
    data class RequestData(
        val summary: String? = null,
        val supportedBy: String? = null,
        val date: DateTime? = null,
        val alsoWorthKnowing: String? = null,
        val howToSupportMe: String? = null,
        val doAndDont: String? = null,
        val wellness: String? = null,
        val communication: String? = null,
        val importantPeople: String? = null,
        val importantToMe: String? = null
    )
}
