package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.models.Visibility
import app.data.DbCommunication
import kotlinx.coroutines.flow.Flow

interface CommunicationDataSource {
    /**
     * This overload builds the record from parts, with visibility optional. The DbCommunication
     * overload takes a full record.
     */
    suspend fun insertComm(customerBid: String, text: String, visibility: Visibility?)
    suspend fun insertAll(commList: ArrayList<DbCommunication>)
    suspend fun deleteByBids(bids: List<String>)
    fun observeCustomerComms(customerUuid: String): Flow<List<DbCommunication>>
    suspend fun deleteAll()
    suspend fun deleteCustomerComms(customerBid: String)
    suspend fun insertComm(comm: DbCommunication)
    suspend fun updateComm(comm: DbCommunication)
    suspend fun getByBid(bid: String): List<DbCommunication>
    suspend fun getCustomerComms(customerBid: String): List<DbCommunication>
    /**
     * Like observeCustomerComms, this observes by customer, though the parameter names differ.
     */
    fun observeComms(customerBid: String): Flow<List<DbCommunication>>
}
