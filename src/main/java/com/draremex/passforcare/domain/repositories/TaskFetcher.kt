package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.EntitySettings

/**
 * fetchTasks returns the API timeout configuration of the stored settings, or null.
 */
interface TaskFetcher {
    suspend fun fetchTasks(): EntitySettings.ApiTimeoutConfiguration?
}
