package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.EntitySettings

/**
 * getApiTimeoutConfiguration returns the API timeout configuration of the stored settings, or null.
 */
interface ApiTimeoutSettingsRepository {
    suspend fun getApiTimeoutConfiguration(): EntitySettings.ApiTimeoutConfiguration?
}
