/*
 * Suspending contract to read, save and clear a profile held as DbTempObservationAdHocTask, where
 * getProfile may return null.
 */
package com.draremex.passforcare.data.datasources

import app.data.DbTempObservationAdHocTask

interface UserProfileDao {
    suspend fun getProfile(): DbTempObservationAdHocTask?
    suspend fun saveProfile(profile: DbTempObservationAdHocTask)
    suspend fun clearProfile()
}
