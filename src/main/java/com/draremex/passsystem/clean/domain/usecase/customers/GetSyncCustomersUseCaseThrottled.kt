/*
 * Passes a customer repository through a throttler for the customer list. When that throttler
 * hands back an object, the code calls forceUpdate on the single-customer throttler and then
 * returns the object.
 */
package com.draremex.passsystem.clean.domain.usecase.customers

import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase
import com.draremex.passsystem.clean.domain.utils.throttle.CustomerDataFetchThrottler
import com.draremex.passsystem.clean.domain.utils.throttle.CustomersDataFetchThrottler

/**
 * Throttled version of Sync customers use case
 */
class GetSyncCustomersUseCaseThrottled(
        syncCustomersUseCase: CustomerRepository,
        private val customersThrottler: CustomersDataFetchThrottler,
        private val customerThrottler: CustomerDataFetchThrottler
) : EmptyParamsUseCase<CustomerRepository?>() {

    private val syncCustomersUseCase:CustomerRepository = syncCustomersUseCase

    override suspend fun run(): CustomerRepository? {
         // When throttleObject returns null, forceUpdate is not called and the method returns
         // null.
         customersThrottler.throttleObject(syncCustomersUseCase)?.let {
             customerThrottler.forceUpdate()
             return it
         }
        return null
    }
}
