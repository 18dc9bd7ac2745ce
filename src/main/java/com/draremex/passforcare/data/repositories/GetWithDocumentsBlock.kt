/*
 * Requests a customer's documents from the network API.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.models.NetCustomerWithDocumentsRequest
import com.draremex.passforcare.domain.entities.CustomerWithDocumentsRequest

/**
 * Only officeBid and customerBid are taken from the domain request to build the network request.
 */
internal suspend fun getWithDocumentsBlock(
    dataSource: NetworkApi,
    params: CustomerWithDocumentsRequest
) = dataSource.getCustomerDocuments(
    NetCustomerWithDocumentsRequest(params.officeBid, params.customerBid)
)
