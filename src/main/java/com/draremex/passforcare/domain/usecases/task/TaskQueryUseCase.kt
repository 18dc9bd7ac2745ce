package com.draremex.passforcare.domain.usecases.task

import com.draremex.passforcare.domain.repositories.TaskRepository

/**
 * Declares no members. It only keeps the task repository passed in (the task screens discard a
 * task through it).
 */
class TaskQueryUseCase(val repository: TaskRepository)
