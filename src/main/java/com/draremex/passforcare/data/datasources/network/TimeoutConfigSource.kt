/*
 * Fetches API timeout settings asynchronously and exposes the configuration, which may be null,
 * through a plain getter.
 */
package com.draremex.passforcare.data.datasources.network

import com.draremex.passforcare.domain.entities.EntitySettings

interface TimeoutConfigSource {
    suspend fun fetchTimeoutSettings()
    fun getTimeoutConfiguration(): EntitySettings.ApiTimeoutConfiguration?
}
