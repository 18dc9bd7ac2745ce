package com.draremex.passforcare.domain.usecases.tempObservationTask

import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.repositories.TaskLocalStore

/**
 * Reads the stored temp observation task from the local task store.
 */
class DeleteTempObservationTasksUseCase(private val repositoryTempObservationTask: TaskLocalStore) {
    /** The stored temp observation task, or null when none is stored. */
    suspend operator fun invoke(): Task? = repositoryTempObservationTask.getAllTasks() as? Task
}
