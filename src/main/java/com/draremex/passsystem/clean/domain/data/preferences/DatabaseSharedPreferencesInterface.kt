/*
 * Declares a suspending key-value store with typed put and get operations, where each getter
 * receives a default value and every key parameter is nullable.
 */
package com.draremex.passsystem.clean.domain.data.preferences

import kotlinx.coroutines.flow.Flow

interface DatabaseSharedPreferencesInterface {
    suspend fun putInt(key: String?, value: Int)
    suspend fun putString(key: String?, value: String?)
    suspend fun putBoolean(key: String?, value: Boolean)
    suspend fun putFloat(key: String?, value: Float)
    suspend fun putLong(key: String?, value: Long)
    suspend fun contains(key: String?): Boolean
    suspend fun getAll(): Map<String, *>
    suspend fun getBoolean(key: String?, defaultValue: Boolean): Boolean
    suspend fun getInt(key: String?, defaultValue: Int): Int
    suspend fun getString(key: String?, defaultValue: String?): String?
    suspend fun getFloat(key: String?, defaultValue: Float): Float
    suspend fun getLong(key: String?, defaultValue: Long): Long
    suspend fun remove(key: String?)
    suspend fun clear()
    /**
     * Unlike the other members this is not suspending; it returns a Flow of the string stored
     * under the key, for the caller to collect.
     */
    fun getStringFlow(key: String?, defaultValue: String?): Flow<String?>
}
