/*
 * Reads the stored settings through the data source's reset call and returns their API timeout
 * configuration, or null when that call yields no settings.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.Resettable
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.repositories.ApiTimeoutSettingsRepository

internal class ApiTimeoutSettingsRepositoryImpl(
    private val localDataSource: Resettable
) : ApiTimeoutSettingsRepository {
    override suspend fun getApiTimeoutConfiguration() = (localDataSource.reset() as EntitySettings?)?.let {
        it.apiTimeoutConfiguration
    }
}
