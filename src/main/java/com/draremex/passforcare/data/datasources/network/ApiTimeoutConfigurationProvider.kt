/*
 * Caches the API timeout configuration read from the settings repository. getTimeoutConfiguration
 * returns null until fetchTimeoutSettings has completed once, and each later fetch replaces the
 * cached value.
 */
package com.draremex.passforcare.data.datasources.network

import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.repositories.ApiTimeoutSettingsRepository

class ApiTimeoutConfigurationProvider(
    private val repositorySettings: ApiTimeoutSettingsRepository,
) : TimeoutConfigSource {
    private var timeoutConfiguration: EntitySettings.ApiTimeoutConfiguration? = null

    override fun getTimeoutConfiguration() = timeoutConfiguration

    override suspend fun fetchTimeoutSettings() {
        timeoutConfiguration = repositorySettings.getApiTimeoutConfiguration()
    }
}
