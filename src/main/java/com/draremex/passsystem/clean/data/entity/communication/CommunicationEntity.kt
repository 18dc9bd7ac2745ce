/*
 * Room table row for a communication message, keyed by a string id that Room does not generate,
 * with required visibility, owner and author fields.
 */
package com.draremex.passsystem.clean.data.entity.communication

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity(tableName = "communication")
data class CommunicationEntity(
    @PrimaryKey(autoGenerate = false)

    val id: String,
    val bid: String?,
    val ownerDisplayName: String?,
    val created: DateTime?,
    val modified: DateTime?,
    val content: String?,
    val visibility: Visibility,
    val ownerBid: String,
    val authorUsername: String
)
