/*
 * Immutable record of a single communication message, with its owner, author, target and optional
 * timestamps.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

data class EntityCommunication(
    val id: String,
    val bid: String?,
    val ownerDisplayName: String?,
    val created: DateTime?,
    val modified: DateTime?,
    val content: String?,
    val target: CommunicationUserTarget,
    val ownerBid: String,
    val authorUsername: String,
)
