/*
 * Requests one customer's details from the network API.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.models.NetCustomerDetailsRequest

/**
 * Builds the request with officeBid first, then customerBid, and returns the API's result
 * unchanged.
 */
internal suspend fun getDetailsBlock(
    dataSource: NetworkApi,
    officeBid: String,
    customerBid: String
) = dataSource.getCustomerDetails(NetCustomerDetailsRequest(officeBid, customerBid))
