package com.draremex.passforcare.data.datasources

import app.data.DbCareworker
import kotlinx.coroutines.flow.Flow

interface CareworkerDataSourceContract {
    suspend fun list(): List<DbCareworker>
    fun observeList(): Flow<List<DbCareworker>>
    /**
     * Emits the careworker's photo key ("" while it has none).
     */
    fun observeCareworkerBid(bid: String): Flow<String>
    suspend fun updatePhotoKey(bid: String, key: String)
    suspend fun delete(bid: String)
    suspend fun deleteAll(bids: List<String>)
    /**
     * Returns an Int, unlike deleteAll(bids).
     */
    suspend fun deleteAll(): Int
    suspend fun save(careworker: DbCareworker)
    suspend fun getCareworkerPhotoKey(bid: String): String?
    /**
     * With a role, counts the careworkers that have it; without one, counts them all.
     */
    suspend fun count(role: String?): Int
    suspend fun getRoles(): List<String>
    suspend fun getCareWorker(bid: String): DbCareworker?
}
