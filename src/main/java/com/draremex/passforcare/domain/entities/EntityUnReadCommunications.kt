package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

/**
 * Unread communications of one customer for the current careworker.
 */
data class EntityUnReadCommunications(
    val ownerBid: String,
    val countUnRead: Int,
    val lastReadDate: DateTime?,
)
