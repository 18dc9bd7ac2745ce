/*
 * Holds a public TaskRepository property and declares no methods.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.repositories.TaskRepository

class VisitTaskUseCase(val taskRepository: TaskRepository)
