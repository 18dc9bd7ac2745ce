/*
 * Room table of tasks awaiting upload, each with an isUploading flag.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * taskId is the caller-supplied key, so each task has at most one row.
 */
@Entity(tableName = "pendingTaskUpload")
data class DbPendingTaskUpload(
    @PrimaryKey(autoGenerate = false) val taskId: String,
    val isUploading: Boolean,
)
