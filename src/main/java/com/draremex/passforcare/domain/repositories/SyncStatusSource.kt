package com.draremex.passforcare.domain.repositories

/**
 * Getters do not suspend; isSyncInProgress and hasPendingSync may return null rather than false.
 */
interface SyncStatusSource {
    fun getSyncToken(): String?
    suspend fun saveLastSyncTime(time: Long)
    suspend fun resetSyncToken()
    suspend fun clearSyncState()
    fun isSyncInProgress(): Boolean?
    fun hasPendingSync(): Boolean?
    suspend fun updateSyncWindow(time: Long)
}
