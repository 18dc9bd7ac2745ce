/*
 * Room access to the requestQueue table. It offers a replacing insert, reads of all rows as a
 * list, a Flow or a raw Cursor, lookup and delete by id, and a rewrite of one entry's metaData
 * text.
 */
package com.draremex.passforcare.data.datasources.db

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.DbRequestQueueEntry
import kotlinx.coroutines.flow.Flow

@Dao
interface RequestQueueDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: DbRequestQueueEntry)

    @Query("SELECT * FROM requestQueue")
    suspend fun getAll() : List<DbRequestQueueEntry>

    /**
     * Emits again after each write to requestQueue.
     */
    @Query("SELECT * FROM requestQueue")
    fun observeAll() : Flow<List<DbRequestQueueEntry>>

    /**
     * Not a suspend function, so the query runs on the caller's thread. The caller owns the
     * returned Cursor and must close it.
     */
    @Query("SELECT * FROM requestQueue")
    fun getAllCursor() : Cursor

    /**
     * Returns null when no entry has this id.
     */
    @Query("SELECT * FROM requestQueue WHERE id =:id")
    suspend fun getById(id: String) : DbRequestQueueEntry?

    @Query("DELETE FROM requestQueue WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * The parameters come in the order metadataString then id. An id that isn't present updates
     * nothing.
     */
    @Query("UPDATE requestQueue SET metaData = :metadataString WHERE id = :id")
    suspend fun updateMetaData(metadataString: String, id: String)

}
