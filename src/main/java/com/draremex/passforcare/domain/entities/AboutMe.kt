/*
 * Holds nine optional text fields and an optional DateTime as CustomerData; Moshi codegen builds
 * its JSON adapter, and any field may be null.
 */
package com.draremex.passforcare.domain.entities

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class AboutMe(
    val summary: String?,
    val importantToMe: String?,
    val importantPeople: String?,
    val communication: String?,
    val wellness: String?,
    val doAndDont: String?,
    val howToSupportMe: String?,
    val alsoWorthKnowing: String?,
    val date: DateTime?,
    val supportedBy: String?
): CustomerData
