/*
 * Room row keyed by task id, recording a pending task upload and whether it is uploading now.
 */
package com.draremex.passsystem.clean.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "PENDING_TASK_UPLOAD_ENTITY_TABLE")
data class PendingTaskUploadEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "ID")
    val taskId: String,
    val isUploading: Boolean
)
