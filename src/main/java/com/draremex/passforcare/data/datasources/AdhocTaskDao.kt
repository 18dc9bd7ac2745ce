package com.draremex.passforcare.data.datasources

import app.data.DbAdhocTask

interface AdhocTaskDao {
    /**
     * Requires an ArrayList, not any List.
     */
    suspend fun insertAll(adhocTaskList: ArrayList<DbAdhocTask>)
    suspend fun getAll(): List<DbAdhocTask>
    suspend fun deleteAll()
    suspend fun deleteOfficeAdhocTasks()
    suspend fun getByCustomer(customerBid: String)
    suspend fun deleteByBids(bids: List<String>)
    suspend fun getByBidsAndCustomer(bids: List<String>, customerBid: String): List<DbAdhocTask>
    suspend fun insert(adhocTask: DbAdhocTask)
    /**
     * Accepts List<Any?>, unlike deleteByBids and deleteTasksByBids, which take List<String>.
     */
    suspend fun deleteByBidList(bids: List<Any?>)
    suspend fun getByBid()
    suspend fun deleteCustomerTasks(customerBid: String)
    suspend fun deleteTasksByBids(bids: List<String>)
}
