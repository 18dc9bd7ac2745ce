/*
 * Stores the last customer sync mark through the shared-preferences data source.
 */
package com.draremex.passforcare.data.repositories

internal suspend fun RepositoryCustomer.markListResponseSynced() {
    dataSourceCustomerSharedPreferences.markCustomerLastSync()
}
