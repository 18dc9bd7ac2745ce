package com.draremex.passforcare.data.datasources

import app.data.DbCareworker
import kotlinx.coroutines.flow.Flow

interface CareworkerDataSourceContract {
    suspend fun getByBid(bid: String)
    suspend fun deleteByBids(bids: List<String>)
    suspend fun getCountByBid(bid: String): Int
    suspend fun updatePhoto(bid: String, photoUuid: String)
    /**
     * Returns an Int, unlike deleteByBids.
     */
    suspend fun deleteAll(): Int
    /**
     * The observe functions are not suspending and return a Flow. The other members suspend.
     */
    fun observeAll(): Flow<List<DbCareworker>>
    suspend fun insert(careworker: DbCareworker)
    suspend fun getPhotoKey(bid: String)
    suspend fun getRoles(): List<String>
    fun observeRole(role: String): Flow<String>
    suspend fun getCareworkerAccess(uuid: String)
    suspend fun list(): List<DbCareworker>
}
