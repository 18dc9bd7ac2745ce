/*
 * Stores one break row, indexed by promptDate and breakDate for lookups by either date.
 */
package app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity(
    tableName = "break",
    indices = [
        Index("promptDate"), Index("breakDate")
    ]
)
/**
 * With autoGenerate on, Room assigns the id when a new row is inserted with 0.
 */
data class DbBreak(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val promptDate: DateTime,
    val taken: Boolean,
    val breakDate: DateTime,
    val notes: String?,
    val remoteId: String?,
)
