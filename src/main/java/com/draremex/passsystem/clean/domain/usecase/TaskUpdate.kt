/*
 * Bundles one pending task change: the task it applies to, its new status and completion status,
 * the completion time, the upload model, optional body-map data and a retry flag, with notes
 * defaulting to empty.
 */
package com.draremex.passsystem.clean.domain.usecase

import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskBaseUploadModel
import org.joda.time.DateTime

data class TaskUpdate(
    val taskMetadata: TaskModel,
    val notes: String = "",
    val newStatus: TaskStatus,
    val newCompletionStatus: TaskCompletionStatus,
    val dateCompleted: DateTime,
    val uploadModel: ResidentialTaskBaseUploadModel,
    val bodyMapsDataUpdate: String?,
    val addRetry: Boolean
)
