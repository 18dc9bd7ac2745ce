package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.Resettable
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.repositories.TaskFetcher

internal class SettingsRepositoryImpl2(
    private val localDataSource: Resettable
) : TaskFetcher {
    /**
     * Null when reset() yields null. Otherwise only the settings' API timeout configuration is
     * returned.
     */
    override suspend fun fetchTasks() = (localDataSource.reset() as EntitySettings?)?.let {
        it.apiTimeoutConfiguration
    }
}
