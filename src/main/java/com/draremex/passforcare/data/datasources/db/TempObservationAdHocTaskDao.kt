/*
 * Writes, clears and reads temporary observation ad hoc tasks in Room; insert replaces a row that
 * clashes on key, and the read returns one unordered row, or null when the table is empty.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.DbTempObservationAdHocTask as TempObservationAdHocTask

@Dao
interface TempObservationAdHocTaskDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(task: TempObservationAdHocTask)

    @Query("DELETE FROM tempObservationAdHocTask")
    suspend fun deleteAll()

    @Query("SELECT * FROM tempObservationAdHocTask LIMIT 1")
    suspend fun getFirstAdHocTask(): TempObservationAdHocTask?
}
