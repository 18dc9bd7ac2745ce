/*
 * Bundles a task with its specific-task entity and an optional result, which may be null.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskResult

data class ExtractedTask(
    val task: Task,
    val specificTask: EntityBaseSpecificTask,
    val taskResult: TaskResult?
)
