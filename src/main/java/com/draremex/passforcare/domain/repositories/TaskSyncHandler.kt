package com.draremex.passforcare.domain.repositories

/**
 * Single suspending entry point, so it must be called from a coroutine.
 */
interface TaskSyncHandler {
    suspend fun syncTasks()
}
