package com.draremex.passforcare.data.datasources

import app.data.DbCareplan

interface CarePlanDataSource {
    suspend fun deleteByBids(bids: List<String>)
    suspend fun insert(carePlan: DbCareplan)
    suspend fun getJson(bid: String)
    suspend fun deleteByCustomer(customerBid: String)
    /**
     * Returns an Int, unlike the other delete methods.
     */
    suspend fun deleteAll(): Int
    /**
     * Nullable result, so callers must handle a missing bid.
     */
    suspend fun get(bid: String): DbCareplan?
    suspend fun list(): List<DbCareplan>
}
