/*
 * Requests a customer's full record from the network API.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.models.NetCustomerFullRequest
import com.draremex.passforcare.domain.entities.CustomerFullRequest

/**
 * Translates the domain request into the network request by copying officeBid and customerBid.
 */
internal suspend fun getFullBlock(
    dataSource: NetworkApi,
    params: CustomerFullRequest
) = dataSource.getCustomerFull(NetCustomerFullRequest(params.officeBid, params.customerBid))
