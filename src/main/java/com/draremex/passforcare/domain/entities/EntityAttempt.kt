/*
 * An immutable record of one careworker attempt, with a Joda DateTime, optional notes and a
 * nullable confirmation flag.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

class EntityAttempt(
    val date: DateTime,
    val careworkerId: String,
    val careworkerBid: String,
    val notes: String?,
    val careworkerDisplay: String,
    val isConfirmed: Boolean?
)
