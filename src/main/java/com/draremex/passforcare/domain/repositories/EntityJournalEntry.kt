/*
 * A journal entry record that Moshi maps to and from JSON through a generated adapter; the four
 * string lists default to empty when absent from the JSON.
 */
package com.draremex.passforcare.domain.repositories

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class EntityJournalEntry(
	val category: JournalCategory,
	val date: DateTime,
	val createdOverride: DateTime,
	val itemDetails: String,
	val minRead: String,
	val employeesRead: List<String> = emptyList(),
	val employeesRelated: List<String> = emptyList(),
	val customersRelated: List<String> = emptyList(),
	val files: List<String> = emptyList(),
	val minWrite: String,
)
