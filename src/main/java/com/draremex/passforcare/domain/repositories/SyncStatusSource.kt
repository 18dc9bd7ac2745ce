package com.draremex.passforcare.domain.repositories

/**
 * The device checks' store and probes (DeviceAnalyticsRepository): when the daily data usage and
 * device checks last ran (-1 when never), the data usage JSON, and the device probes.
 */
interface SyncStatusSource {
    fun getSyncToken(): String?
    suspend fun saveLastSyncTime(timestamp: Long)
    suspend fun getLastDeviceRootCheckMillis(): Long
    suspend fun getLastDeviceDataUsageCheckMillis(): Long
    fun isSyncInProgress(): Boolean
    fun hasPendingSync(): Boolean
    suspend fun updateSyncWindow(timestamp: Long)
}
