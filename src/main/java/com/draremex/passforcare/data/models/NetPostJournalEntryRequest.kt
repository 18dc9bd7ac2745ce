/*
 * Describes the request that posts a journal entry for an office, along with the JournalData
 * payload it carries. It also fixes the queue request type and the URL path declared by
 * NetQueueBasePostRequest.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetPostJournalEntryRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val journalData: Companion.JournalData,

    ) : NetQueueBasePostRequest() {


    override val postRequestType: PostRequestType get() {
        return PostRequestType.PostJournalEntry
    }

    /**
     * Built from typeName and officeBid: with typeName "T" and officeBid "42" the path is
     * "T/api/v1/offices/42/journal".
     */
    override val path: String get() {
        return "${typeName}/api/v1/offices/$officeBid/journal"
    }

    companion object {
        /**
         * The four list fields default to empty lists when not given.
         */
        @JsonClass(generateAdapter = true)
        data class JournalData(
            val category: String,
            val date: String,
            val createdOverride: String,
            val itemDetails: String,
            val minRead: String,
            val employeesRead: List<String> = listOf(),
            val employeesRelated: List<String> = listOf(),
            val customersRelated: List<String> = listOf(),
            val files: List<String> = listOf(),
            val minWrite: String
        )
    }
}
