/*
 * Careworker attempt record with a time, optional notes and an optional confirmation flag,
 * serialized through a generated Moshi adapter.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class DbAttempt(
    val date: DateTime,
    val careworkerId: String,
    val careworkerBid: String,
    val notes: String?,
    val careworkerDisplay: String,
    val isConfirmed: Boolean?
)
