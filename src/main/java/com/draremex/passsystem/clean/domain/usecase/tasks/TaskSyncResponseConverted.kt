/*
 * Pairs converted task entities with the template uuids listed as historic.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity

data class TaskSyncResponseConverted(
    val tasks: List<TaskEntity>,
    val historicTemplateUuids: List<String>
)
