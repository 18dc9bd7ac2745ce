/*
 * Declares Room access to the tempobservationtask table: insert replaces any row it conflicts
 * with, findFirst returns one row in no set order or null when the table is empty, and deleteAll
 * empties the table.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.DbTempObservationTask as ObservationTaskRecord

@Dao
interface TempObservationTaskDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(tempObservationTask: ObservationTaskRecord)

    @Query("SELECT * FROM tempobservationtask LIMIT 1")
    suspend fun findFirst() : ObservationTaskRecord?

    @Query("DELETE FROM tempObservationTask")
    suspend fun deleteAll()
}
