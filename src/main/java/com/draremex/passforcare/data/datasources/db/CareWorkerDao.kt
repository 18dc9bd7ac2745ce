/*
 * Declares the Room SQL for the careworker table: suspend reads, counts, inserts, updates and
 * deletes, plus Flow queries for the whole table and for one worker's photo key.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.DbCareworker
import kotlinx.coroutines.flow.Flow

@Dao
interface CareWorkerDao {

    // Use when you just need a one-off snapshot.
    @Query("SELECT * from careworker")
    suspend fun list(): List<DbCareworker>
    // Emits again whenever the careworker table changes.
    @Query("SELECT * from careworker")
    fun observeAll(): Flow<List<DbCareworker>>


    /**
     * REPLACE means a row that conflicts on a unique key is replaced rather than raising a
     * constraint error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(worker: DbCareworker)

    @Query("SELECT * FROM careworker WHERE bid =:bid")
    suspend fun findByBid(bid: String): DbCareworker?

    @Query("DELETE FROM careworker")
    suspend fun deleteAll(): Int

    /**
     * DISTINCT plus IS NOT NULL returns each role once and never a null element, despite the
     * nullable element type.
     */
    @Query("SELECT DISTINCT role FROM careworker WHERE role IS NOT NULL")
    suspend fun getRoles(): List<String?>

    @Query("SELECT COUNT(*) FROM careworker WHERE role = :role")
    suspend fun countByRole(role: String): Int

    /**
     * Room expands the IN list to one placeholder per bid.
     */
    @Query("DELETE from careworker WHERE bid IN (:bids)")
    suspend fun deleteByBids(bids: List<String>)

    @Query("UPDATE careworker SET careWorkerWithDocsEtag= :etag WHERE bid= :bid")
    suspend fun updateEtag(bid: String, etag: String?)


    @Query("UPDATE careworker SET photoKey = :photoKey WHERE bid = :bid")
    suspend fun updatePhotoKey(bid: String, photoKey: String?)

    /**
     * Emits null both for an absent bid and for a row whose photoKey is NULL.
     */
    @Query("SELECT photoKey FROM careworker WHERE bid =:bid")
    fun observePhotoKey(bid: String): Flow<String?>
}
