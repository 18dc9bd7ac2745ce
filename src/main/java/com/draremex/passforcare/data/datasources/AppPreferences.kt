/*
 * Stores app settings: boolean flags addressed by key, a sync interval and last sync time, login
 * state, and per-image-type maps of document images. Most writes that take a key or date suspend,
 * while reads are plain calls. Implementations are not shown.
 */
package com.draremex.passforcare.data.datasources

import org.joda.time.DateTime

interface AppPreferences {
    suspend fun setFlag(key: String, value: Boolean)
    fun getFlag(key: String): Boolean?
    fun getStoredFlag(key: String): Boolean?
    fun getDefaultFlag(): Boolean?
    fun getNullableFlag(): Boolean?
    suspend fun removeKey(key: String)
    suspend fun clearAll()
    fun isEnabled(): Boolean
    fun setEnabled(value: Boolean)
    fun getRetryCount(): Int
    fun setSyncInterval(value: Long)
    fun getSyncInterval(): Long
    suspend fun setLastSyncTime(value: DateTime)
    fun getLastSyncTime(): DateTime
    fun isLoggedIn(): Boolean
    suspend fun resetPreferences()
    fun clearSession()
    fun clearCache()
    /**
     * Each imgType has its own map from string keys to lists of ImagePath, and
     * getDocumentImgTracker reads back the map stored under that same imgType.
     */
    fun setDocumentImgTracker(imgType: String, value: Map<String, List<ImagePath>>)
    fun getDocumentImgTracker(imgType: String): Map<String, List<ImagePath>>
}
