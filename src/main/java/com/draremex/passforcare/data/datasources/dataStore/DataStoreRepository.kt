/*
 * Declares a suspend-based contract for a preference store: only getPreferencesFlow is
 * non-suspending and returns a Flow of Boolean, while the other twenty members suspend and return
 * Boolean, a nullable Long, or nothing.
 */
package com.draremex.passforcare.data.datasources.dataStore

import kotlinx.coroutines.flow.Flow

interface DataStoreRepository {
    /**
     * Can be called without a coroutine; values arrive only by collecting the returned Flow.
     */
    fun getPreferencesFlow(): Flow<Boolean>
    suspend fun readFlag(): Boolean
    suspend fun setIntercomUsed(isUsed: Boolean)
    suspend fun setExpiry(millis: Long)
    suspend fun getTimestamp(): Long?
    suspend fun removeToken(): Boolean
    suspend fun getCount(): Long?
    suspend fun setLastSync(millis: Long)
    suspend fun getLastSync()
    suspend fun clearPreferences()
    suspend fun loadPreferences(): Boolean
    suspend fun readUser()
    suspend fun saveUser(): Boolean
    suspend fun readToken()
    suspend fun saveToken(): Boolean
    suspend fun syncPreferences()
    suspend fun storePreferences(): Boolean
    suspend fun flushPreferences()
    suspend fun refreshPreferences()
    suspend fun closeStore(): Boolean
    suspend fun resetPreferences()
}
