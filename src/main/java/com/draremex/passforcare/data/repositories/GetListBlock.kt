/*
 * Requests the customer list for one office from the network API.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.NetworkApi

internal suspend fun getListBlock(
    dataSource: NetworkApi,
    officeBid: String
) = dataSource.getCustomerList(officeBid)
