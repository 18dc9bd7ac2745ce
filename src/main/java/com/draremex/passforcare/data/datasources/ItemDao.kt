/*
 * Suspending contract to read, save and delete stored DbTempObservationTask items, where getItem
 * may return null.
 */
package com.draremex.passforcare.data.datasources

import app.data.DbTempObservationTask

interface ItemDao {
    suspend fun getItem(): DbTempObservationTask?
    suspend fun saveItem(item: DbTempObservationTask)
    suspend fun deleteAll()
}
