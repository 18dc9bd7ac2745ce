/*
 * Defines a Room entity stored in the tempObservationTask table, keyed by an Int id that is
 * separate from the String taskId. The task and customer fields must be non-null, while bid,
 * start, end, visitTaskId, json and the booking fields may be null.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No unique index is declared on taskId, so two rows can share one taskId. The DateTime columns
 * need a registered TypeConverter.
 */
@Entity(tableName = "tempObservationTask")
data class DbTempObservationTask(
    @PrimaryKey val id: Int,
    val taskId: String,
    val bid: String?,
    val taskType: com.draremex.passforcare.data.models.TaskType,
    val status: com.draremex.passforcare.data.models.TaskStatus,
    val taskDisplay: String,
    val start: org.joda.time.DateTime?,
    val end: org.joda.time.DateTime?,
    val completionStatus: com.draremex.passforcare.data.models.DbTaskCompletionStatus,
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
    val bookingSourceId: String?
)
