/*
 * Declares the suspending storage contract for DbAdhocTask records: bulk and single inserts, reads
 * by customer, bid list or office task type, and deletes by customer, bids or office scope.
 */
package com.draremex.passforcare.data.datasources

import app.data.DbAdhocTask

interface AdhocTaskDao {
    suspend fun insertAll(adhocTaskList: ArrayList<DbAdhocTask>)
    suspend fun getAll(): List<DbAdhocTask>
    suspend fun deleteAll()
    suspend fun deleteOfficeAdhocTasks()
    suspend fun getByCustomer(customerBid: String): List<DbAdhocTask>
    suspend fun deleteByBids(bids: List<String>)
    /**
     * Filters on a bid list and one customer bid together.
     */
    suspend fun getByBidsAndCustomer(bids: List<String>, customerBid: String): List<DbAdhocTask>
    suspend fun insert(adhocTask: DbAdhocTask)
    suspend fun getOfficeAdhocTasksByType(taskTypes: List<String>): List<DbAdhocTask>
    suspend fun getOfficeAdhocTasks(): List<DbAdhocTask>
    suspend fun deleteCustomerTasks(customerBid: String)
    suspend fun deleteTasksByBids(bids: List<String>)
}
