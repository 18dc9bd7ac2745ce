package com.draremex.passforcare.data.datasources

import app.data.DbCommunication
import com.draremex.passforcare.data.models.Visibility
import kotlinx.coroutines.flow.Flow

interface CommunicationDataSource {
    suspend fun insertAll(commList: ArrayList<DbCommunication>)
    /**
     * bids are owner (customer) bids: all their communications are removed.
     */
    suspend fun deleteByBids(bids: List<String>)
    /**
     * Every communication of the owner, managers-only ones included.
     */
    fun observeCustomerComms(customerUuid: String): Flow<List<DbCommunication>>
    suspend fun deleteAll()
    suspend fun deleteCustomerComms(customerBid: String)
    suspend fun insertComm(comm: DbCommunication)
    suspend fun updateComm(comm: DbCommunication)
    suspend fun getCustomerComms(customerBid: String): List<DbCommunication>
    /**
     * Like observeCustomerComms, but without the communications visible to managers only.
     */
    fun observeComms(customerBid: String): Flow<List<DbCommunication>>
    suspend fun updateCommunicationVisibility(ownerBid: String, id: String, visibility: Visibility)
}
