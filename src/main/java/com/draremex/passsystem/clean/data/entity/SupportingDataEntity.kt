/*
 * Room row holding one task's type and previous weight in kilograms, one row per task id;
 * TaskTypeConverter maps TaskType to a value Room can store.
 */
package com.draremex.passsystem.clean.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.TaskTypeConverter
import com.draremex.passsystem.clean.domain.model.TaskType

@Entity(
    tableName = "supporting_data",
    indices = [
        Index(value = ["taskId", "taskType"])
    ]
)
@TypeConverters(TaskTypeConverter::class)
data class SupportingDataEntity(
    @PrimaryKey
    val taskId: String,
    val taskType: TaskType,
    val previousWeightInKG: Double
)
