/*
 * Defines a Room entity stored in the tempObservationAdHocTask table, with one row per Int id
 * primary key. Every column except id and adhocTaskType is nullable, so a row can be saved with
 * only those two filled in.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room needs a registered TypeConverter for the Joda DateTime start and stop columns, since it has
 * no built-in storage for that type.
 */
@Entity(tableName = "tempObservationAdHocTask")
data class DbTempObservationAdHocTask(
    @PrimaryKey val id: Int,
    val bid: String?,
    val customerBid: String?,
    val docTypeBid: String?,
    val adhocTaskType: com.draremex.passforcare.data.models.TaskType,
    val displayName: String?,
    val start: org.joda.time.DateTime?,
    val stop: org.joda.time.DateTime?,
    val carePlanVersion: Int?,
    val notes: String?,
    val requireWitness: Boolean?,
    val form: String?,
    val route: String?,
    val snomedCode: String?,
    val dosage: String?,
    val location: String?,
    val prn: Boolean?,
    val supportRequired: String?,
    val controlCategory: String?,
    val outcomes: String?,
    val bodyMaps: String?,
    val administrationTaskId: String?,
    val twoStepMedication: Boolean?
)
