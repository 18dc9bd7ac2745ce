/*
 * Passes the injected CustomerRepository through the throttler's throttleObject and returns
 * whatever it gives back.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase
import com.draremex.passsystem.clean.domain.utils.throttle.CustomerDataFetchThrottler

class GetSyncCustomerUseCaseThrottled (
    private val syncCustomerUseCase: CustomerRepository,
    private val throttler: CustomerDataFetchThrottler
) : EmptyParamsUseCase<CustomerRepository?>() {
    override suspend fun run(): CustomerRepository? {
        // The repository itself is handed to the throttler, not a fetched result, and a null
        // return reaches the caller unchanged.
        return throttler.throttleObject(syncCustomerUseCase)
    }
}
