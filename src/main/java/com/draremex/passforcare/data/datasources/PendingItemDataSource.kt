/*
 * Declares the local store of pending task uploads, keyed by task id, with one-shot reads and a
 * Flow that observes the whole list.
 */
package com.draremex.passforcare.data.datasources

import app.data.DbPendingTaskUpload
import kotlinx.coroutines.flow.Flow

interface PendingItemDataSource {
    suspend fun insert(pendingItem: DbPendingTaskUpload)
    suspend fun getById(taskId: String): DbPendingTaskUpload?
    fun observeAll(): Flow<List<DbPendingTaskUpload>>
    suspend fun deleteAll()
    suspend fun delete(taskId: String)
    suspend fun list(): List<DbPendingTaskUpload>
}
