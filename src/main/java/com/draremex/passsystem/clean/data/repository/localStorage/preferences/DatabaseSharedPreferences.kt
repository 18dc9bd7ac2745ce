/*
 * Stores preference-style key-value pairs in a database and tags every row with fileName, so
 * separate logical files stay apart. Writes save each value's toString text through the DAO. Typed
 * reads fetch that text and parse it back, and they return the default when the key is null or
 * nothing comes back. A null key makes writes do nothing and makes contains return false.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import com.draremex.passsystem.clean.data.entity.sharedprefs.SharedPreferencesStorageEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.PreferencesDatabase
import com.draremex.passsystem.clean.domain.data.preferences.DatabaseSharedPreferencesInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class DatabaseSharedPreferences(
    val fileName: String, val database: PreferencesDatabase
) : DatabaseSharedPreferencesInterface {

    /**
     * The Boolean, Float, Long and Int setters all use this method, so a value is stored as text:
     * putFloat("k", 1.5f) writes "1.5", and getFloat later parses it back with toFloat.
     */
    private suspend fun putAny(key: String?, value: Any) {
        if (key == null) return
        val entity = SharedPreferencesStorageEntity(fileName, key, value.toString())
        database.sharedPeferencesDao().insert(entity)
    }

    override fun getStringFlow(key: String?, defaultValue: String?): Flow<String?> {
        if (key == null) return flowOf(defaultValue)
        // The default flow is used only when the DAO returns no flow at all; whatever a returned
        // flow emits is passed through unchanged.
        return database.sharedPeferencesDao().getFlow(fileName, key) ?: flowOf(defaultValue)
    }

    override suspend fun getString(key: String?, defaultValue: String?): String? {
        if (key == null) return defaultValue
        return database.sharedPeferencesDao().get(fileName, key) ?: defaultValue
    }

    override suspend fun putString(key: String?, value: String?) {
        if (key == null) return
        // Writing a null string deletes the key instead of storing it, so a later getString
        // returns the caller's default.
        if (value == null) return remove(key)
        val entity = SharedPreferencesStorageEntity(fileName, key, value.toString())
        database.sharedPeferencesDao().insert(entity)
    }

    override suspend fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        if (key == null) return defaultValue
        // String.toBoolean gives true only for "true" in any letter case, so any other stored text
        // reads as false rather than as the default.
        return database.sharedPeferencesDao().get(fileName, key)?.toBoolean() ?: defaultValue
    }

    override suspend fun putBoolean(key: String?, value: Boolean) {
        putAny(key, value)
    }

    override suspend fun getFloat(key: String?, defaultValue: Float): Float {
        if (key == null) return defaultValue
        return database.sharedPeferencesDao().get(fileName, key)?.toFloat() ?: defaultValue
    }

    override suspend fun putFloat(key: String?, value: Float) {
        putAny(key, value)
    }

    override suspend fun getLong(key: String?, defaultValue: Long): Long {
        if (key == null) return defaultValue
        return database.sharedPeferencesDao().get(fileName, key)?.toLong() ?: defaultValue
    }

    override suspend fun putLong(key: String?, value: Long) {
        putAny(key, value)
    }

    override suspend fun getInt(key: String?, defaultValue: Int): Int {
        if (key == null) return defaultValue
        return database.sharedPeferencesDao().get(fileName, key)?.toInt() ?: defaultValue
    }

    override suspend fun putInt(key: String?, value: Int) {
        putAny(key, value)
    }

    override suspend fun getAll(): Map<String, String?> {
        // This fileName's rows become key-to-value pairs, and toMap keeps the last pair when a key
        // repeats; a null result from the DAO gives an empty map.
        return database.sharedPeferencesDao().getAll(fileName)?.map {
            it.key to it.value
        }?.toMap() ?: emptyMap()
    }

    override suspend fun remove(key: String?) {
        if (key == null) return
        database.sharedPeferencesDao().remove(fileName, key)
    }

    override suspend fun contains(key: String?): Boolean {
        if (key == null) return false
        return database.sharedPeferencesDao().get(fileName, key) != null
    }

    override suspend fun clear() {
        database.sharedPeferencesDao().clear(fileName)
    }
}
