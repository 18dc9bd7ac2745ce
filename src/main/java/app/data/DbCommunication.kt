/*
 * Stores one communication row, keyed by a caller-supplied string id and tied to an ownerBid.
 */
package app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.draremex.passforcare.data.models.Visibility
import org.joda.time.DateTime

/**
 * Composite indexes pairing ownerBid with visibility or with id support owner-scoped lookups
 * narrowed by either column.
 */
@Entity(
    tableName = "communication",
    indices = [
        Index("ownerBid"),
        Index("ownerBid", "visibility"),
        Index("ownerBid", "id")
    ]
)
data class DbCommunication(
    @PrimaryKey(autoGenerate = false) val id: String,
    val bid: String?,
    val ownerDisplayName: String?,
    val created: DateTime?,
    val modified: DateTime?,
    val content: String?,
    val visibility: Visibility,
    val ownerBid: String,
    val authorUsername: String
)
