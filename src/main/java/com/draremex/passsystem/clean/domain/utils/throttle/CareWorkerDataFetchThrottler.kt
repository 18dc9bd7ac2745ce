/*
 * Throttles single care worker syncs under its own preference key, with the backoff taken from
 * careWorkerDetailsBackoffSeconds or 60 seconds when unavailable.
 */
package com.draremex.passsystem.clean.domain.utils.throttle

import com.draremex.passforcare.domain.usecases.careworker.SyncCareWorkerUseCase

class CareWorkerDataFetchThrottler : Throttler<SyncCareWorkerUseCase>() {

    override val propertyKey = "Throttling.CareWorkerDataBackoffTime"

    override suspend fun getBackoffTimeSeconds(): Long {
        val settings = localSettingsRepository.getSettings()
        return settings?.careWorkerDetailsBackoffSeconds ?: DEFAULT_BACKOFF_TIME_SECONDS
    }
}
