/*
 * Bundles a task with its office bid and an optional customer photo key.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.domain.model.TaskModel

data class TaskRequiredInformation(
    val task: TaskModel,
    val officeBid: String,
    val customerPhotoKey: String? = null
)
