/*
 * Holds a care summary as optional text sections plus a Joda DateTime; every field defaults to
 * null, so any subset may be given.
 */
package com.draremex.passforcare.domain.entities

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
