/*
 * Holds a journal entry received over the network: seven required strings, five string lists
 * defaulting to empty, and an optional Joda DateTime created timestamp.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class NetJournalEntryResponse(
    val id: String,
    val status: String,
    val category: String,
    val date: String,
    val itemDetails: String,
    val minRead: String,
    val employeesRead: List<String> = emptyList(),
    val employeesRelated: List<String> = emptyList(),
    val customersRelated: List<String> = emptyList(),
    val files: List<String> = emptyList(),
    val comments: List<String> = emptyList(),
    val created: DateTime? = null,
    val createdByDisplayName: String,
)
