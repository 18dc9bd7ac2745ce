/*
 * Offers the same typed preference operations as BasePreferences, but over a
 * DatabaseSharedPreferencesInterface whose calls are mostly suspending. Non-primitive values are
 * stored as Gson JSON strings, and getStringFlow exposes one key as a Flow. insertSync runs insert
 * through CoroutineUtils.runBlockingOnIO for callers that are not in a coroutine. The migration
 * version lives under the same MIGRATION_VERSION key as in BasePreferences.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences

import com.draremex.passsystem.clean.domain.data.preferences.DatabaseSharedPreferencesInterface
import com.draremex.passsystem.clean.utils.CoroutineUtils
import com.google.gson.Gson

import kotlinx.coroutines.flow.Flow

abstract class BasePreferencesFromDB(val prefs: DatabaseSharedPreferencesInterface, val gson: Gson) {

    companion object {
        const val MIGRATION_VERSION_KEY = "MIGRATION_VERSION"
    }

    suspend fun copyFrom(other: SharedPreferences) {
        val otherValues = other.all
        // Every value is stored as its toString text: an Int 5 becomes the string "5" and a null
        // becomes "null", so the source types are not kept.
        otherValues.keys.forEach { key ->
            prefs.putString(key, otherValues[key].toString())
        }

    }

    suspend fun delete() {
        prefs.clear()
    }

    suspend fun getAllPrefs(): Map<String, *> {
        return prefs.getAll()
    }

    suspend fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    suspend fun getInt(key: String, defValue: Int = 0): Int {
        return prefs.getInt(key, defValue)
    }

    suspend fun getLong(key: String, defValue: Long): Long {
        return prefs.getLong(key, defValue)
    }

    suspend fun getMigrationVersion(): Int {
        return getInt(MIGRATION_VERSION_KEY, 0)
    }

    suspend fun getString(key: String, defValue: String? = null): String? {
        return prefs.getString(key, defValue)
    }

    fun getStringFlow(key: String, defValue: String? = null): Flow<String?> {
        return prefs.getStringFlow(key, defValue)
    }

    suspend fun insert(key: String, value: Any?) {
        when (value) {
            // Null removes the key explicitly here, instead of relying on putString with null.
            null -> prefs.remove(key)
            is String -> prefs.putString(key, value)
            is Boolean -> prefs.putBoolean(key, value)
            is Int -> prefs.putInt(key, value)
            is Float -> prefs.putFloat(key, value)
            is Long -> prefs.putLong(key, value)
            else -> prefs.putString(key, gson.toJson(value))
        }
    }

    fun insertSync(key: String, value: Any?) {
        CoroutineUtils.runBlockingOnIO { insert(key, value) }
    }

    suspend fun setMigrationVersion(encryptedDataLastBuildVersion: Int) {
        prefs.putInt(MIGRATION_VERSION_KEY, encryptedDataLastBuildVersion)
    }

    suspend fun delete(key: String) {
        prefs.remove(key)
    }

}
