/*
 * Room entity that records one tag-in for a customer, holding its mode and time, an optional
 * tag-out mode and time, optional location fields, non-NFC reasons and two reminder flags.
 */
package app.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import com.draremex.passforcare.data.models.DbVisitCheckMode
import org.joda.time.DateTime

/**
 * Leaving id at 0 lets Room autogenerate it. tagOutMode defaults to UNKNOWN and tagOutTime to the
 * moment the object is built, so a fresh row already has a tag-out time. The reminder flags
 * default to false in Kotlin and to 0 in the column definition, which covers rows inserted through
 * SQL.
 */
@Entity(tableName = "tagIn")
data class DbTagIn(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val customerBid: String,
    val visitId: String?,
    var status: DbTaskCompletionStatus,
    val notes: String,
    val bookingSource: String?,
    val bookingSourceId: String?,
    val tagInMode:DbVisitCheckMode,
    val tagInTime: DateTime,
    val tagOutMode:DbVisitCheckMode? = DbVisitCheckMode.UNKNOWN,
    val tagOutTime: DateTime? = DateTime.now(),
    val isLead: Boolean,
    val geoLat: Double?,
    val geoLng: Double?,
    val locationTimestamp: Long?,
    val accuracy: Double?,
    val nonNfcTagInReason: String? = null,
    val nonNfcTagOutReason: String? = null,
    val visitTaskId: String? = null,
    @ColumnInfo(defaultValue = "0")
    val visitFinishTagOutReminderShown: Boolean = false,
    @ColumnInfo(defaultValue = "0")
    val lastTaskTagOutReminderShown: Boolean = false,
)
