/*
 * Contract for sync state. Boolean queries cover readiness, connectivity, first run and whether
 * sync is running or pending. setSyncTime and setLastSync take Long values, and getLastUpdate and
 * getSyncTimeLong return Long values. The remaining commands start, finish, reset or clear sync.
 */
package com.draremex.passforcare.data.datasources

/**
 * Every member suspends and must be called from a coroutine.
 */
interface SyncStateDao {
    suspend fun isReady(): Boolean
    suspend fun finishSync()
    suspend fun count()
    suspend fun clear()
    suspend fun getAll()
    suspend fun hasPending(): Boolean
    suspend fun getLastUpdate(): Long
    suspend fun getSyncTimeLong(): Long
    suspend fun isOnline(): Boolean
    suspend fun resetSync()
    suspend fun isFirstRun(): Boolean
    suspend fun isSyncing(): Boolean
    suspend fun isConnected(): Boolean
    suspend fun startSync()
    suspend fun setSyncTime(time: Long)
    suspend fun getLastSync(): Boolean
    suspend fun markUpdated()
    suspend fun isEnabled(): Boolean
    suspend fun setLastSync(sync: Long)
    suspend fun setSyncFlag(flag: Boolean)
    suspend fun clearCache()
    suspend fun markSynced()
}
