/*
 * Declares suspending access to customer last-sync times: an elapsed Long, a no-argument mark, and
 * a per-customer DateTime setter.
 */
package com.draremex.passforcare.data.datasources

import org.joda.time.DateTime

interface CustomerDataSource {
    suspend fun getCustomerLastSyncElapsed(): Long
    suspend fun markCustomerLastSync()
    suspend fun setCustomerLastSync(customerBid: String, lastSync: DateTime)
}
