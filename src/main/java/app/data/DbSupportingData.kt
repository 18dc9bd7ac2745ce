/*
 * Room entity that holds a previous weight in kilograms for a task, tagged with its task type.
 */
package app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.draremex.passforcare.data.models.TaskType

/**
 * The primary key is taskId alone, so there is at most one row per task id, whatever the taskType.
 */
@Entity(indices = [Index(value = ["taskId", "taskType"])], tableName = "supportingData")
data class DbSupportingData (
    @PrimaryKey(autoGenerate = false)
    val taskId: String,
    val taskType: TaskType,
    val previousWeightInKG: Double
)
