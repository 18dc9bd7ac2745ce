package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.DbSupportingData

@Dao
interface SupportingDataDao {

    /**
     * Inserts supporting data into the database (or replaces it if it already exists)
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSupportingData(supportingData: DbSupportingData)

    /**
     * Returns the number of rows deleted; 0 when the table is empty.
     */
    @Query("delete from supportingData")
    suspend fun deleteAll(): Int

    /**
     * Returns null when no row has this taskId.
     */
    @Query("SELECT * FROM supportingData WHERE taskId =:taskId")
    suspend fun getSupportingDataByTaskId(taskId: String): DbSupportingData?
}
