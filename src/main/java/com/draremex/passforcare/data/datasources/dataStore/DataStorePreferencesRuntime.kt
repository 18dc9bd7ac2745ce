/*
 * Keeps a set of boolean flags and two millisecond timestamps in the preferences DataStore file
 * named "runtimeSettings", behind the DataStoreRepository interface. Each write runs as its own
 * edit transaction. Each suspend reader maps the data stream to one key and takes its first
 * snapshot with first(). Most boolean readers turn an absent key into false, while the timestamp
 * readers and the has… helpers return null instead. The non-suspend members return live Flows that
 * keep emitting after later edits.
 */
package com.draremex.passforcare.data.datasources.dataStore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DataStorePreferencesRuntime(private val applicationContext: Context) : DataStoreRepository {
    /**
     * The delegate creates the DataStore for this file lazily on first access; every method below
     * reaches it through applicationContext.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "runtimeSettings")

    val intercomAlreadyUsedKey =
        booleanPreferencesKey("intercomAlreadyUsed")

    val deviceLastRootCheckMillisKey =
        longPreferencesKey("deviceLastRootCheckMillis")

    val deviceLastDataUsageCheckMillisKey =
        longPreferencesKey("deviceLastDataUsageCheckMillis")

    val biometricsEnabledKey =
        booleanPreferencesKey("biometricsEnabled")

    val migratedDocumentsKey =
        booleanPreferencesKey("migratedDocuments")

    val migratedCareWorkerDocumentsKey =
        booleanPreferencesKey("migratedCareWorkerDocuments")

    val migratedDocumentTemplatesKey =
        booleanPreferencesKey("migratedDocumentTemplates")

    /**
     * Stored under the name "migratedDocumentImages2", so a value saved under any other name is
     * never read by this class.
     */
    val migratedDocumentImagesKey =
        booleanPreferencesKey("migratedDocumentImages2")

    val initializedCustomerCommunicationsKey =
        booleanPreferencesKey("initializedCustomerCommunications")

    val updatedCustomerDetailsSinceModsChangesKey =
        booleanPreferencesKey("updatedCustomerDetailsSinceModsChanges")

    /**
     * Sets migratedDocumentTemplatesKey to true; loadPreferences reads the same key back.
     */
    override suspend fun clearPreferences() {
        applicationContext.dataStore.edit {
            it.set(migratedDocumentTemplatesKey, true)
        }
    }

    /**
     * Sets migratedCareWorkerDocumentsKey to true, which removeToken and
     * hasMigratedCareWorkerDocuments read.
     */
    override suspend fun readToken() {
        applicationContext.dataStore.edit {
            it.set(migratedCareWorkerDocumentsKey, true)
        }
    }

    override suspend fun readUser() {
        applicationContext.dataStore.edit {
            it.set(migratedDocumentsKey, true)
        }
    }

    /**
     * first() suspends until DataStore has loaded a snapshot, then returns biometricsEnabledKey.
     * An absent key gives false, so "never set" and "set to false" look the same here.
     */
    override suspend fun saveToken(): Boolean {
        return applicationContext.dataStore.data
            .map { preferences ->
                preferences[biometricsEnabledKey]
            }.first() ?: false
    }

    override suspend fun saveUser(): Boolean {
        return applicationContext.dataStore.data
            .map { preferences ->
                preferences[initializedCustomerCommunicationsKey]
            }.first() ?: false
    }

    override suspend fun resetPreferences() {
        applicationContext.dataStore.edit {
            it.set(intercomAlreadyUsedKey, true)
        }
    }

    /**
     * Writes the given millis to deviceLastRootCheckMillisKey; getTimestamp and
     * getDeviceLastRootCheckMillis read it back.
     */
    override suspend fun setLastSync(millis: Long) {
        applicationContext.dataStore.edit {
            it.set(deviceLastRootCheckMillisKey, millis)
        }
    }

    override suspend fun getLastSync() {
        applicationContext.dataStore.edit {
            it.set(migratedDocumentImagesKey, true)
        }
    }

    /**
     * Returns null, not a default, when setExpiry has never stored
     * deviceLastDataUsageCheckMillisKey.
     */
    override suspend fun getCount(): Long? {
        return applicationContext.dataStore.data
            .map { preferences ->
                preferences[deviceLastDataUsageCheckMillisKey]
            }.first()
    }

    override suspend fun removeToken(): Boolean {
        return applicationContext.dataStore.data
            .map { preferences ->
                preferences[migratedCareWorkerDocumentsKey]
            }.first() ?: false
    }

    /**
     * Null until setLastSync has written deviceLastRootCheckMillisKey.
     */
    override suspend fun getTimestamp(): Long? {
        return applicationContext.dataStore.data
            .map { preferences ->
                preferences[deviceLastRootCheckMillisKey]
            }.first()
    }

    override suspend fun refreshPreferences() {
        applicationContext.dataStore.edit {
            it.set(updatedCustomerDetailsSinceModsChangesKey, true)
        }
    }

    override suspend fun flushPreferences() {
        applicationContext.dataStore.edit {
            it.set(initializedCustomerCommunicationsKey, true)
        }
    }

    override suspend fun readFlag(): Boolean {
        return applicationContext.dataStore.data
            .map { preferences ->
                preferences[updatedCustomerDetailsSinceModsChangesKey]
            }.first() ?: false
    }

    override suspend fun setIntercomUsed(isUsed: Boolean) {
        applicationContext.dataStore.edit {
            it.set(biometricsEnabledKey, isUsed)
        }
    }

    override suspend fun loadPreferences(): Boolean {
        return applicationContext.dataStore.data
            .map { preferences ->
                preferences[migratedDocumentTemplatesKey]
            }.first() ?: false
    }

    override suspend fun storePreferences(): Boolean {
        return applicationContext.dataStore.data
            .map { preferences ->
                preferences[migratedDocumentImagesKey]
            }.first() ?: false
    }

    /**
     * Two separate edit transactions run. The first removes biometricsEnabledKey, and
     * setIntercomUsed then writes false to it. The key ends up present with false, and a reader
     * between the two calls sees it absent, which saveToken also reports as false.
     */
    override suspend fun syncPreferences() {
        applicationContext.dataStore.edit {
            it.remove(biometricsEnabledKey)
        }
        setIntercomUsed(false)
    }

    override suspend fun closeStore(): Boolean {
        return applicationContext.dataStore.data
            .map { preferences ->
                preferences[migratedDocumentsKey]
            }.first() ?: false
    }

    /**
     * Emits the intercomAlreadyUsedKey value each time DataStore publishes a new snapshot. No
     * distinct filter is applied, so an edit to another key can emit the same value again.
     */
    override fun getPreferencesFlow(): Flow<Boolean> {
        return applicationContext.dataStore.data
            .map { preferences ->
                preferences[intercomAlreadyUsedKey] ?: false
            }
    }

    override suspend fun setExpiry(millis: Long) {
        applicationContext.dataStore.edit {
            it.set(deviceLastDataUsageCheckMillisKey, millis)
        }
    }

    /**
     * Removes every key in the file. Afterwards the boolean readers return false, and the
     * timestamp readers and has… helpers return null.
     */
    suspend fun clear() {
        applicationContext.dataStore.edit { it.clear() }
    }

    /**
     * Unlike syncPreferences, this leaves biometricsEnabledKey absent instead of false.
     */
    suspend fun clearBiometricsPreference(){
        applicationContext.dataStore.edit { it.remove(biometricsEnabledKey) }
    }

    /**
     * The stream is not limited with first(), so a collector keeps receiving the timestamp after
     * each later setLastSync.
     */
    fun getDeviceLastRootCheckMillis(): Flow<Long?> =
        applicationContext.dataStore.data.map { it[deviceLastRootCheckMillisKey] }

    fun getLastDeviceDataUsageCheckMillis(): Flow<Long?> =
        applicationContext.dataStore.data.map { it[deviceLastDataUsageCheckMillisKey] }

    /**
     * The nullable result tells "never written" (null) apart from a stored value; only
     * flushPreferences writes this key.
     */
    suspend fun hasInitializedUnreadCustomerCommunications(): Boolean? =
        applicationContext.dataStore.data.map { it[initializedCustomerCommunicationsKey] }.first()

    suspend fun hasMigratedCareWorkerDocuments(): Boolean? =
        applicationContext.dataStore.data.map { it[migratedCareWorkerDocumentsKey] }.first()

    /**
     * Not suspend: it returns a cold Flow, and each collector reads DataStore on its own.
     */
    fun hasMigratedCustomerDocuments(): Flow<Boolean?> =
        applicationContext.dataStore.data.map {
            it[migratedDocumentsKey]
        }
}
