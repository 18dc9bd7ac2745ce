/*
 * clearAll deletes all tasks from the local task store and then clears the adhoc tasks, in that
 * order; if the first call throws, clearAll exits before the adhoc tasks are cleared.
 */
package com.draremex.passforcare.domain.usecases.tempObservationTask

import com.draremex.passforcare.domain.repositories.AdhocTaskRepository
import com.draremex.passforcare.domain.repositories.TaskLocalStore

class ClearTempObservationTasksUseCase(private val repositoryTempObservationTask: TaskLocalStore, private val repositoryTempObservationAdhocTask: AdhocTaskRepository) {
    suspend fun clearAll() {
        repositoryTempObservationTask.deleteAll()
        repositoryTempObservationAdhocTask.clearAdhocTasks()
    }
}
