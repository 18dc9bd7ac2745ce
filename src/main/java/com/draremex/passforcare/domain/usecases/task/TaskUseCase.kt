/*
 * Holds a task repository and offers no operations of its own.
 */
package com.draremex.passforcare.domain.usecases.task

import com.draremex.passforcare.domain.repositories.TaskRepository

class TaskUseCase(
    private val repositoryTask: TaskRepository,
)
