/*
 * Throttles customer list fetches under its own preference key, with the backoff taken from
 * customerListBackoffSeconds or 60 seconds when unavailable.
 */
package com.draremex.passsystem.clean.domain.utils.throttle

import com.draremex.passforcare.domain.repositories.CustomerRepository

class CustomersDataFetchThrottler : Throttler<CustomerRepository>() {

    override val propertyKey = "Throttling.CustomersDataBackoffTime"

    override suspend fun getBackoffTimeSeconds(): Long {
        val settings = localSettingsRepository.getSettings()
        return settings?.customerListBackoffSeconds ?: DEFAULT_BACKOFF_TIME_SECONDS
    }

}
