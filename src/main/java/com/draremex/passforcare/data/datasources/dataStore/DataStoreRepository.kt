package com.draremex.passforcare.data.datasources.dataStore

import androidx.datastore.preferences.core.Preferences
import org.joda.time.DateTime

interface DataStoreRepository {
    /**
     * Typed as the concrete MappingFlow, not Flow, so implementations must supply that class.
     */
    val preferencesFlow: MappingFlow
    suspend fun readFlag(): Boolean
    suspend fun setIntercomUsed(used: Boolean)
    suspend fun setExpiry(exp: Long)
    suspend fun getTimestamp(): Long
    suspend fun removeToken()
    suspend fun getCount(): Long
    suspend fun setLastSync(time: Long)
    /**
     * Nullable, so callers must handle a null result.
     */
    suspend fun getLastSync(): DateTime?
    suspend fun clearPreferences()
    suspend fun loadPreferences()
    suspend fun readUser(): Any?
    suspend fun saveUser()
    suspend fun readToken(): Any?
    suspend fun saveToken()
    suspend fun syncPreferences(): Preferences
    /**
     * Returns Any?, so callers must cast the result themselves.
     */
    suspend fun storePreferences(): Any?
    suspend fun flushPreferences()
    suspend fun refreshPreferences()
    suspend fun closeStore()
    suspend fun resetPreferences()
}
