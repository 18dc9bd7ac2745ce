package com.draremex.passforcare.domain.usecases.task

import com.draremex.passforcare.domain.repositories.TaskRepository

/**
 * Declares no members. It only keeps the task repository passed in.
 */
class TaskQueryUseCase(private val repositoryTask: TaskRepository)
