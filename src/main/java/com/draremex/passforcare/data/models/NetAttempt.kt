/*
 * Immutable record, mapped by NetAttemptJsonAdapter, of three careworker strings, a DateTime and
 * optional notes.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class NetAttempt(val careworkerId: String, val careworkerBid: String, val careworkerDisplay: String, val date: DateTime, val notes: String?)
