/*
 * Room access to the tagIn table, which holds tag-in records with their visit, customer and
 * booking keys. Lookups and updates are keyed by visitId or customerBid. Suspend calls run once,
 * and Flow calls emit again when the tables they query change. The joined queries add task,
 * customer and booking details and keep only tag-ins whose linked rows exist.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.draremex.passforcare.data.datasources.TagOutReminderInfo
import com.draremex.passforcare.data.models.DbTaskCompletionStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import app.data.DbMediaPlayerContent
import app.data.DbTagIn

@Dao
interface TagInDao {

    /**
     * A conflicting insert replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(tagInRecord: DbTagIn)

    @Update
    suspend fun update(tagIn: DbTagIn)

    /**
     * Returns the number of rows removed, which is 0 when the record was not stored.
     */
    @Delete
    suspend fun delete(tagIn: DbTagIn): Int

    @Query("SELECT * FROM tagIn")
    suspend fun getAll(): List<DbTagIn>

    /**
     * Blocks the calling thread until getAll finishes, for callers outside coroutines.
     */
    fun getAllList(): ArrayList<DbTagIn> = runBlocking { ArrayList(getAll()) }

    @Query("SELECT * FROM tagIn")
    fun observeAll(): Flow<List<DbTagIn>>

    /**
     * When several rows share the visit, only one comes back, in no set order; null when none
     * match.
     */
    @Query("SELECT * FROM tagIn WHERE visitId = :visitId LIMIT 1")
    suspend fun findByVisitId(visitId: String): DbTagIn?

    @Query("SELECT * FROM tagIn WHERE customerBid = :customerBid LIMIT 1")
    suspend fun findByCustomerBid(customerBid: String): DbTagIn?

    @Query("delete FROM tagIn where visitId  = :visitId")
    suspend fun deleteByVisitId(visitId: String)

    @Query("delete FROM tagIn")
    suspend fun deleteAll()

    /**
     * isLead is stored as an Int, so callers pass a number rather than a Boolean.
     */
    @Query("UPDATE tagIn SET isLead = :isLead WHERE visitId  = :visitId")
    suspend fun setLead(visitId: String, isLead: Int)

    @Query("UPDATE tagIn SET status = :taskCompletionStatus WHERE visitId  = :visitId")
    suspend fun setStatus(visitId: String, taskCompletionStatus: DbTaskCompletionStatus)

    @Query("UPDATE tagIn SET lastTaskTagOutReminderShown = '1' WHERE visitId = :visitId")
    suspend fun setLastTaskTagOutReminderShown(visitId: String)

    @Query("UPDATE tagIn SET visitFinishTagOutReminderShown = '1' WHERE visitId = :visitId")
    suspend fun setVisitFinishTagOutReminderShown(visitId: String)

    @Query("UPDATE tagIn SET notes = :notes WHERE visitId = :visitId")
    suspend fun updateVisitNotes(visitId: String, notes: String?)

    /**
     * The WHERE repeats the join keys, so a LEFT JOIN miss drops the row. A row stays only if its
     * customer exists, its visitId is null or names a VISIT task, and any booking keys it holds
     * match a booking. For example, a tag-in whose visitId names a non-VISIT task is left out.
     */
    @Query("""
        SELECT  ti.visitId, ti.customerBid, ti.isLead
                ,t.taskDisplay, t.start, t.end, t.visitTaskId, t.json
                ,b.id AS bookingId, b.source, b.sourceId
                ,c.firstName, c.surname, c.nickname, c.photoKey
        
        FROM tagIn AS ti
        LEFT JOIN task AS t ON ti.visitId = t.id
        LEFT JOIN customer AS c ON c.bid = ti.customerBid
        LEFT JOIN booking AS b ON b.source = ti.bookingSource AND b.sourceId = ti.bookingSourceId
        WHERE 
            ((ti.visitId = t.id AND t.taskType = 'VISIT') OR ti.visitId IS NULL)
            AND ((ti.bookingSourceId = b.sourceId OR ti.bookingSourceId IS NULL) AND (ti.bookingSource = b.source OR ti.bookingSource IS NULL))
            AND (ti.customerBid = c.bid)
    
    """)
    /**
     * Columns are matched to DbMediaPlayerContent by name, so b.id is aliased as bookingId.
     */
    fun observeVisitsWithDetails(): Flow<List<DbMediaPlayerContent>>

    /**
     * Uses the same filter as observeVisitsWithDetails and returns the full tagIn row plus the
     * task's visitTaskId.
     */
    @Query("""
        SELECT ti.*, t.visitTaskId 
        FROM tagIn AS ti
        LEFT JOIN task AS t ON ti.visitId = t.id
        LEFT JOIN customer AS c ON c.bid = ti.customerBid
        LEFT JOIN booking AS b ON b.source = ti.bookingSource AND b.sourceId = ti.bookingSourceId
        WHERE 
            ((ti.visitId = t.id AND t.taskType = 'VISIT') OR ti.visitId IS NULL)
            AND ((ti.bookingSourceId = b.sourceId OR ti.bookingSourceId IS NULL) AND (ti.bookingSource = b.source OR ti.bookingSource IS NULL))
            AND (ti.customerBid = c.bid)
    
    """)
    suspend fun getVisitsWithTaskInfo(): List<DbTagIn>

    /**
     * The inner joins keep only tag-ins that have a reminder and a task. A visit with several
     * reminder rows is listed once per row, with the earliest reminder first.
     */
    @Query("""
        SELECT 
    ti.*,
    t.taskDisplay,
    t.start,
    t.end,
    t.visitTaskId,
    c.firstName,
    c.surname,
    c.nickname,
    c.photoKey,
    b.id AS bookingId
FROM tagOutReminders AS tor
INNER JOIN tagIn AS ti ON tor.visitId = ti.visitId
INNER JOIN task AS t ON ti.visitId = t.id
LEFT JOIN customer AS c ON c.bid = ti.customerBid
LEFT JOIN booking AS b ON b.source = ti.bookingSource AND b.sourceId = ti.bookingSourceId

WHERE t.taskType = 'VISIT'
   AND ((ti.bookingSourceId = b.sourceId OR ti.bookingSourceId IS NULL) AND (ti.bookingSource = b.source OR ti.bookingSource IS NULL))
 AND (ti.customerBid = c.bid)

ORDER BY tor.reminderTime ASC

    """)
    fun observeVisitsWithTask(): Flow<List<TagOutReminderInfo>>
}
