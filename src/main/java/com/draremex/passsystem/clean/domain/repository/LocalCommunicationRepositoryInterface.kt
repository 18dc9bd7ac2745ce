/*
 * Keeps CommunicationEntity records per customer bid. It offers a bulk insert, a full clear,
 * per-customer deletion and two per-customer reads.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.data.entity.communication.CommunicationEntity

interface LocalCommunicationRepositoryInterface {
    suspend fun clear()

    suspend fun insertAll(communications: List<CommunicationEntity>)

    suspend fun getCustomerComms(customerBid: String) : List<CommunicationEntity>
    suspend fun getCustomersCareworkerVisibleOnlyComms(customerBid: String) : List<CommunicationEntity>

    suspend fun deleteCustomerComms(customerBid: String)
}
