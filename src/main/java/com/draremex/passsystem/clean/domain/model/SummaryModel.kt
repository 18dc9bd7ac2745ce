/*
 * Immutable holder of nine nullable text fields and one Joda DateTime; each defaults to null, so
 * callers set any subset by name.
 */
package com.draremex.passsystem.clean.domain.model

import org.joda.time.DateTime

data class SummaryModel(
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
