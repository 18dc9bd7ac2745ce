/*
 * Describes a queued POST that sends a family consent invite for one customer of one office, with
 * the invite details carried in a nested request body.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetOpenPassConsentInviteRequest(
        val username: String,
        val userUuid: String,
        val officeBid: String,
        val customerBid: String,
        val requestData: NetOpenPassConsentInviteRequestData
): NetQueueBasePostRequest() {

        /**
         * Computed on each read from baseUrl and the two ids: for example, officeBid A and
         * customerBid B give baseUrl/api/v1/offices/A/customers/B/family/invite.
         */
        override val path: String get() {
                return "$baseUrl/api/v1/offices/$officeBid/customers/$customerBid/family/invite"
        }

        override val postRequestType: PostRequestType = PostRequestType.OpenPassRequest

        @JsonClass(generateAdapter = true)
        data class NetOpenPassConsentInviteRequestData(
                val answer: String,
                val created: String,
                val email: String,
                val firstname: String,
                val mobile: String = "",
                val question: String,
                val relationship: String = "",
                val signature: String,
                val surname: String
        )
}
