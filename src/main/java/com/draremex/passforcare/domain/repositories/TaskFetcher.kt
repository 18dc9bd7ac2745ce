package com.draremex.passforcare.domain.repositories

/**
 * fetchTasks returns Unit, so the tasks are not handed back to the caller.
 */
interface TaskFetcher {
    suspend fun fetchTasks()
}
