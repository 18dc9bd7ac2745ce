/*
 * Room entity for a task tied to a customer, holding its type, status, start and end times,
 * customer location text, visit and booking links, optional JSON and a local-modification flag.
 */
package app.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import com.draremex.passforcare.data.models.TaskStatus
import com.draremex.passforcare.data.models.TaskType
import org.joda.time.DateTime

/**
 * SQLite can use a composite index for filters on its leading columns in order. The taskType,
 * customerBid, status index therefore also serves filters on taskType alone or on taskType with
 * customerBid.
 */
@Entity(
    indices = [
        Index(value = ["bid", "customerBid"]),
        Index(value = ["taskType", "customerBid", "status"]),
        Index(value = ["taskType", "status"]),
        Index(value = ["taskType", "id"]),
        Index(value = ["visitTaskId"]),
        Index(value = ["locallyModified"]),
        Index(value = ["bookingId"]),
        Index(value = ["start"]),
        Index(value = ["end"]),
    ],
    tableName = "task"
)
/**
 * id is the caller-supplied primary key. locallyModified has a SQL default of 0 but no Kotlin
 * default, so every constructor call must pass it.
 */
data class DbTask(
    @PrimaryKey(autoGenerate = false)
    val id: String, // unique identifier for the task
    val bid: String?,
    val taskType: TaskType,
    val status: TaskStatus,
    val taskDisplay: String,
    val start: DateTime,
    val end: DateTime,
    val completionStatus: DbTaskCompletionStatus,
    val customerId: String,
    val customerBid: String,
    val customerDisplay: String,
    val customerBuilding: String,
    val customerFloor: String,
    val customerRoom: String,
    val visitTaskId: String?,
    val json: String?,
    val bookingId: String?,
    val bookingSource: String?,
    val bookingSourceId: String?,
    val linkedBookingSource: String?,
    val linkedBookingSourceId: String?,
    @ColumnInfo(defaultValue = "0")
    val locallyModified: Boolean,
    val duplicatedBy: String?
)
