package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.AdhocTask

/**
 * Single suspending entry point, so it must be called from a coroutine. Gives the office's
 * stored adhoc task templates (OfficeAdhocTaskRepository).
 */
interface TaskSyncHandler {
    suspend fun syncTasks(): Either<SyncResult2, List<AdhocTask>>
}
