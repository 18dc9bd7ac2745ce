/*
 * Throttles care worker list syncs under its own preference key, with the backoff taken from
 * careWorkersListBackoffSeconds or 60 seconds when unavailable.
 */
package com.draremex.passsystem.clean.domain.utils.throttle

import com.draremex.passforcare.domain.usecases.careworker.SyncCareWorkersUseCase

class CareWorkersDataFetchThrottler : Throttler<SyncCareWorkersUseCase>() {

    override val propertyKey = "Throttling.CareWorkersDataBackoffTime"

    override suspend fun getBackoffTimeSeconds(): Long {
        val settings = localSettingsRepository.getSettings()
        return settings?.careWorkersListBackoffSeconds ?: DEFAULT_BACKOFF_TIME_SECONDS
    }
}
