/*
 * Throttles customer detail fetches under its own preference key, with the backoff taken from
 * customerDetailsBackoffSeconds or 60 seconds when unavailable.
 */
package com.draremex.passsystem.clean.domain.utils.throttle

import com.draremex.passforcare.domain.repositories.CustomerRepository

class CustomerDataFetchThrottler : Throttler<CustomerRepository>() {

    override val propertyKey = "Throttling.CustomerDataBackoffTime"

    override suspend fun getBackoffTimeSeconds(): Long {
        val settings = localSettingsRepository.getSettings()
        return settings?.customerDetailsBackoffSeconds ?: DEFAULT_BACKOFF_TIME_SECONDS
    }
}
