/*
 * Defines one Room row in the "adhoc_task" table for a single ad hoc task, with TaskTypeConverter
 * applied so the TaskType field can be stored.
 */
package com.draremex.passsystem.clean.data.entity.tasks

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.TaskTypeConverter
import com.draremex.passsystem.clean.domain.model.TaskType
import org.joda.time.DateTime

/**
 * The nullable bid is not the key. Rows are keyed by primaryKey instead, and its default of 0 with
 * autoGenerate lets Room assign a fresh id on insert.
 */
@Entity(tableName = "adhoc_task")
@TypeConverters(TaskTypeConverter::class)
data class AdhocTaskEntity (
    val bid: String?,
    val customerBid: String?,
    val templateBid: String?,
    val type: TaskType,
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
    var outcomes: String?,
    var bodyMaps: String?,
    val administrationTaskId: String?,
    val twoStepMedication: Boolean,
    @PrimaryKey(autoGenerate = true) var primaryKey: Int = 0,
)
