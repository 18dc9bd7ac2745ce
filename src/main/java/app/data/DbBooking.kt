/*
 * Maps one booking to a row of the Room booking table, keyed by a caller-supplied id because
 * autoGenerate is off.
 */
package app.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.draremex.passforcare.data.models.DbBookingStatus
import com.draremex.passforcare.data.models.DbBookingType
import org.joda.time.DateTime

@Entity(tableName = "booking", indices = [
    Index("start"), Index("locallyModified"), Index("status")
])
/**
 * The SQL defaults 0 and 1 give locallyModified false and tagInOutRequired true for rows inserted
 * without them; Kotlin callers must still pass both.
 */
data class DbBooking(
    @PrimaryKey(autoGenerate = false) val id: Long,
    val customerBid: String?,
    val source: String,
    val sourceId: String,
    val status: DbBookingStatus,
    val nfcTag: Int?,
    val otherCareworkers: List<DbOtherCareworker>?,
    val start: DateTime,
    val end: DateTime,
    @ColumnInfo(defaultValue = "0") val locallyModified: Boolean,
    @ColumnInfo(defaultValue = "1") val tagInOutRequired: Boolean,
    val name: String?,
    val location: String?,
    val notes: String?,
    val type: DbBookingType
)
