/*
 * Immutable booking record holding a visit's start/end times, status, source and source id,
 * optional NFC tag and co-workers, and flags for local edits and tag-in/out.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

/**
 * Only locallyModified has a default (false), so callers must pass every other field.
 */
data class EntityBooking(
    val id: Long,
    val customerBid: String?,
    val status: EntityBookingStatus,
    val start: DateTime,
    val end: DateTime,
    val source: String,
    val sourceId: String,
    val nfcTag: Int?,
    val otherCareworkers: List<EntityOtherCareworker>?,
    val locallyModified: Boolean = false,
    val tagInOutRequired: Boolean,
    val name: String?,
    val location: String?,
    val notes: String?,
    val type: EntityBookingType,
)
