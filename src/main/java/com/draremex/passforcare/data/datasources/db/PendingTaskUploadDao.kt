/*
 * Room access to pendingTaskUpload, whose rows hold a taskId and an isUploading flag. It offers a
 * replacing insert, one-shot and Flow reads of all rows, lookup and delete by taskId, and a full
 * wipe.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.DbPendingTaskUpload
import kotlinx.coroutines.flow.Flow

@Dao
interface PendingTaskUploadDao {

    /**
     * On a key conflict the existing row is replaced by the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: DbPendingTaskUpload)

    @Query("SELECT * FROM pendingTaskUpload")
    suspend fun getAll(): List<DbPendingTaskUpload>

    @Query("SELECT * FROM pendingTaskUpload")
    fun observeAll(): Flow<List<DbPendingTaskUpload>>

    @Query("delete from pendingTaskUpload where taskId =:taskId")
    suspend fun deleteByTaskId(taskId: String)

    /**
     * Returns null when no row has this taskId.
     */
    @Query("SELECT * FROM pendingTaskUpload WHERE taskId =:taskId")
    suspend fun getByTaskId(taskId: String) : DbPendingTaskUpload?

    @Query("delete FROM pendingTaskUpload")
    suspend fun deleteAll()

}
