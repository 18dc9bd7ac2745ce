/*
 * Records a readDate for each combination of careworker, customer and office.
 */
package app.data

import androidx.room.Entity
import androidx.room.Index
import org.joda.time.DateTime

/**
 * The composite primary key allows one row per careworker, customer and office triple, so a second
 * insert for the same triple conflicts with the existing row; readDate may be null.
 */
@Entity(
    tableName = "communicationsRead",
    primaryKeys = ["careworkerUUID", "customerUUID", "officeBid"],
    indices = [
        Index("careworkerUUID"),
        Index("customerUUID"),
        Index("officeBid")
    ]
)
data class DbCommunicationsRead (
    val careworkerUUID: String,
    val customerUUID: String,
    val officeBid: String,
    val readDate: DateTime?

)
