/*
 * Declares suspending care-plan storage keyed by customer uuid or bid; deleteAll returns an Int,
 * while the other deletes return nothing.
 */
package com.draremex.passforcare.data.datasources

import app.data.DbCareplan

interface CarePlanDataSource {
    suspend fun deleteByUuids(customerUuids: List<String>)
    suspend fun insert(carePlan: DbCareplan)
    suspend fun getByCustomerUuid(customerUuid: String): DbCareplan?
    suspend fun delete(customerUuid: String)
    suspend fun deleteAll(): Int
    suspend fun get(bid: String): DbCareplan?
    suspend fun list(): List<DbCareplan>
}
