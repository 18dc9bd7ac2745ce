/*
 * Stores one ad hoc task as a Room row in the AdhocTask table. Each row covers its customer,
 * timing, care plan version and medication details such as form, route, dosage, the prn flag and
 * control category. Every column except the key and task type is nullable.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.draremex.passforcare.data.models.TaskType
import org.joda.time.DateTime

/**
 * Room needs type converters for the TaskType and Joda DateTime columns to store this row. With
 * autoGenerate, inserting a primaryKey of 0 makes Room assign a new key, so new tasks should be
 * built with 0.
 */
@Entity(tableName = "AdhocTask")
data class DbAdhocTask(
    @PrimaryKey(autoGenerate = true)
    val primaryKey: Int,
    val bid: String?,
    val customerBid: String?,
    val docTypeBid: String?,
    val adhocTaskType: TaskType,
    val displayName: String?,
    val start: DateTime?,
    val stop: DateTime?,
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
) {
    /**
     * Lists every property in declaration order. A column added to the class must be added here
     * too, or it will be missing from the printed text.
     */
    override fun toString(): String {
        return "DbAdhocTask(" +
                "primaryKey=$primaryKey, " +
                "bid=$bid, " +
                "customerBid=$customerBid, " +
                "docTypeBid=$docTypeBid, " +
                "adhocTaskType=$adhocTaskType, " +
                "displayName=$displayName, " +
                "start=$start, " +
                "stop=$stop, " +
                "carePlanVersion=$carePlanVersion, " +
                "notes=$notes, " +
                "requireWitness=$requireWitness, " +
                "form=$form, " +
                "route=$route, " +
                "snomedCode=$snomedCode, " +
                "dosage=$dosage, " +
                "location=$location, " +
                "prn=$prn, " +
                "supportRequired=$supportRequired, " +
                "controlCategory=$controlCategory, " +
                "outcomes=$outcomes, " +
                "bodyMaps=$bodyMaps, " +
                "administrationTaskId=$administrationTaskId, " +
                "twoStepMedication=$twoStepMedication)"
    }
}
