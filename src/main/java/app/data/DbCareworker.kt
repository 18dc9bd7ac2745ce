/*
 * Stores one careworker row in the careworker table, keyed by bid and indexed by role.
 */
package app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

@Entity(
    tableName = "careworker",
    indices = [
        Index("role")
    ]
)
/**
 * Gson fills bid from a JSON field called name through SerializedName; besides bid, only access
 * and lastsync are non-null.
 */
data class DbCareworker(
    @SerializedName("name") @PrimaryKey(autoGenerate = false) val bid: String,
    val careWorkerWithDocsEtag: String?,
    val email: String?,
    val firstName: String?,
    val mobile: String?,
    val modified: String?,
    val photoKey: String?,
    val role: String?,
    val status: String?,
    val access: Boolean,
    val surname: String?,
    val tel: String?,
    val lastsync: DateTime,
    val title: String?
)
