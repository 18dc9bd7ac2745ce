package com.draremex.passforcare.domain.repositories

interface SyncItemRepository {
    suspend fun getSyncToken(): Any
    suspend fun clearSyncToken(): Unit
    suspend fun getLastUpload(): Any
    /**
     * Takes a String, not a date type, so the format is set by whoever calls it.
     */
    suspend fun setLastUpload(lastUpload: String): Unit
    suspend fun getItemById(itemId: String): Any
    suspend fun getAllItems(): Any
    suspend fun getPendingItems(): Any
    suspend fun getItemCount(): Any
    suspend fun clearAllItems(): Unit
    /**
     * Each marker takes only the id; no reason or attempt count travels with a failure or retry.
     */
    suspend fun markSynced(itemId: String): Unit
    suspend fun markFailed(itemId: String): Unit
    suspend fun markRetry(itemId: String): Unit
    suspend fun deleteById(itemId: String): Unit
    suspend fun flush(): Unit
    suspend fun getLastSync(): Any
}
