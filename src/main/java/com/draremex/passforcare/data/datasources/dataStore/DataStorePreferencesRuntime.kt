package com.draremex.passforcare.data.datasources.dataStore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DataStorePreferencesRuntime(
    private val applicationContext: Context,
    private val dataStore: DataStore<Preferences>
) {

    private val intercomAlreadyUsedKey = booleanPreferencesKey("intercomAlreadyUsed")
    private val deviceLastRootCheckMillisKey =
        longPreferencesKey("deviceLastRootCheckMillis")
    private val deviceLastDataUsageCheckMillisKey =
        longPreferencesKey("deviceLastDataUsageCheckMillis")

    /**
     * Left public so callers can read this flag directly.
     */
    val biometricsEnabledKey = booleanPreferencesKey("biometricsEnabled")


    private val migratedDocumentsKey = booleanPreferencesKey("migratedDocuments")
    private val migratedCareWorkerDocumentsKey = booleanPreferencesKey("migratedCareWorkerDocuments")
    /**
     * Removes every key, including the biometrics and migration flags, so both migration checks
     * read null again afterwards.
     */
    suspend fun clear() {
        dataStore.edit { it.clear() }
    }

    suspend fun clearBiometricsPreference(){
        dataStore.edit { it.remove(biometricsEnabledKey) }
    }

    /**
     * Emits null until a check time is stored, and re-emits on every write to this store, even
     * when this value is unchanged.
     */
    fun getDeviceLastRootCheckMillis(): Flow<Long?> =
        dataStore.data.map { it[deviceLastRootCheckMillisKey] }

    fun getLastDeviceDataUsageCheckMillis(): Flow<Long?> =
        dataStore.data.map { it[deviceLastDataUsageCheckMillisKey] }

    /**
     * Reads a single snapshot rather than observing; null means the flag was never written.
     */
    suspend fun hasInitializedUnreadCustomerCommunications(): Boolean? =
        dataStore.data.map { it[intercomAlreadyUsedKey] }.first()

    suspend fun hasMigratedCareWorkerDocuments(): Boolean? =
        dataStore.data.map { it[migratedCareWorkerDocumentsKey] }.first()

    fun hasMigratedCustomerDocuments(): Flow<Boolean?> =
        dataStore.data.map {
            it[migratedDocumentsKey]
        }

}
