package com.draremex.passforcare.domain.repositories

/**
 * Every operation suspends and returns Unit, so none returns a status value.
 */
interface CacheRepository {
    suspend fun clearAll()
    suspend fun loadCache()
    suspend fun saveCache()
    suspend fun trimCache()
    suspend fun invalidateCache()
    suspend fun refreshCache()
}
