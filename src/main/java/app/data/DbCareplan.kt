/*
 * Holds a customer's care plan as a json string with an etag and review date, one row per
 * customerUuid.
 */
package app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity (
    tableName = "careplan",
    indices = [
        Index("customerUuid")
    ]
)
data class DbCareplan(
    @PrimaryKey(autoGenerate = false) val customerUuid: String,
    val customerBid: String?,
    val etag: String?,
    val json: String?,
    val careplanReviewDate: String?
)
