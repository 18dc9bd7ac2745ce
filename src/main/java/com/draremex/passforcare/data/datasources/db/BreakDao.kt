/*
 * Room access to the break table: replacing inserts, a full read, a full wipe, and setting
 * remoteId on rows matched by break and prompt dates.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.DbBreak

@Dao
interface BreakDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: DbBreak)

    @Query("SELECT * FROM break")
    suspend fun list(): List<DbBreak>

    @Query("DELETE FROM break")
    suspend fun deleteAll()

    /**
     * Returns the number of rows changed, so 0 means no row had that breakDate and promptDate
     * pair. Both dates are compared as the stored strings.
     */
    @Query("UPDATE break set remoteId=:remoteId WHERE breakDate=:breakDate AND promptDate=:lastPromptDate")
    suspend fun updateRemoteId(remoteId: String, breakDate: String, lastPromptDate: String): Int

}
