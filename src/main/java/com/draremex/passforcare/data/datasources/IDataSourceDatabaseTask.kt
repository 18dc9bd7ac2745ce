/*
 * Room DAO contract for the task table. Simple reads, inserts, deletes and counts are declared
 * here with their SQL. The rest, such as filtered queries, visit start and cancel, status updates
 * and schedule changes, carry no SQL here, so the implementer supplies them. Inserts replace rows
 * that have the same key, and the observe calls return Flows built from DbTaskFilters.
 */
package com.draremex.passforcare.data.datasources

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.DbTask
import com.draremex.passforcare.data.datasources.db.DbTaskFilters
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import com.draremex.passforcare.data.models.DbVisitCheckMode
import com.draremex.passforcare.data.models.TaskStatus
import com.draremex.passforcare.data.models.TaskType
import com.draremex.passforcare.domain.entities.TaskTimings
import com.draremex.passforcare.domain.entities.UserInfo
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

/**
 * The task table; TaskDao (Room) implements it.
 */
interface IDataSourceDatabaseTask {
    @Query("SELECT * FROM task WHERE id = :id")
    suspend fun getTaskById(id: String): DbTask?

    @Query("SELECT * FROM task WHERE bookingId = :bookingId")
    suspend fun getTasksByBookingId(bookingId: String): List<DbTask>

    /**
     * With REPLACE, an insert whose key already exists deletes the old row and writes the new one,
     * so every column is overwritten, locallyModified included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTask(task: DbTask)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTasks(tasks: List<DbTask>)

    /**
     * An id that matches no row deletes nothing and does not fail.
     */
    @Query("DELETE FROM task WHERE id = :id")
    suspend fun deleteTaskById(id: String)

    @Query("DELETE FROM task")
    suspend fun deleteAllTasks()

    /**
     * deleteAll has a default body that forwards to deleteAllTasks, so it empties the whole table.
     */
    suspend fun deleteAll() = deleteAllTasks()

    /**
     * locallyModified is written as an Int state, and the caller picks the value.
     */
    @Query("UPDATE task SET locallyModified = :state WHERE id = :id")
    suspend fun updateSyncState(state: Int, id: String)

    @Query("SELECT COUNT(*) FROM task")
    suspend fun getTotalCount(): Int

    /**
     * Only DONE rows count, and end is quoted because END is an SQL keyword. Ordering by end
     * descending with LIMIT 1 gives the latest match, and no match gives null.
     */
    @Query("SELECT `end` FROM task WHERE bid = :taskBid AND customerBid = :customerBid AND status = 'DONE' ORDER BY `end` DESC LIMIT 1")
    suspend fun findLastCompletedDateTime(taskBid: String, customerBid: String): DateTime?

    suspend fun updateTaskSchedule(timings: LinkedHashMap<String?, TaskTimings>)
    suspend fun getTaskCountForVisitIdAndCompletionStatus(visitTaskId: String, completionStatus: DbTaskCompletionStatus): Int
    suspend fun listCompletionStatusesByVisitTaskId(visitTaskId: String): List<DbTaskCompletionStatus?>
    suspend fun listIdsByBookingId(bookingId: String): List<String>
    suspend fun countTasksByFilter(filter: TimeFilter, referenceTime: DateTime): Int
    suspend fun countTasksByStatus(statuses: List<TaskStatus>): Int
    suspend fun countTasksByType(types: List<TaskType>): Int
    fun observeTasks(filters: DbTaskFilters): Flow<List<DbTask>>
    fun observeTaskIds(filters: DbTaskFilters): Flow<List<String>>
    suspend fun queryTasks(filters: DbTaskFilters): List<DbTask>
    suspend fun cancelVisit(id: String)
    suspend fun updateTaskStatusLegacy(
        id: String,
        cwUser: UserInfo,
        checkInMode: DbVisitCheckMode,
        notes: String?,
        actualEnd: DateTime?,
        status: TaskStatus,
        completionStatus: DbTaskCompletionStatus,
        actualStart: DateTime?,
        bookingId: Long?,
        bookingSourceId: String?,
        bookingSource: String?
    )
    suspend fun listTasksByTimeFilter(taskTypes: List<TaskType>, timeFilter: TimeFilter, referenceTime: DateTime, orderBy: OrderBy): List<DbTask>
    suspend fun deleteTaskByBookingIds(bookingIds: ArrayList<String>)
    suspend fun deleteTasksByIds(ids: List<String>)
    suspend fun startVisit(
        id: String,
        cwUser: UserInfo,
        checkInMode: DbVisitCheckMode,
        actualStart: DateTime,
        bookingSource: String?,
        bookingSourceId: String?
    )
    suspend fun getTaskStatusById(id: String): TaskStatus?
    suspend fun getLastCompletedDateTime(taskId: String): DateTime?
    suspend fun removeOutOfViewTasks(dateThreshold: String): List<DbTask>

    /**
     * TimeFilter values are passed, together with a referenceTime, to countTasksByFilter and
     * listTasksByTimeFilter.
     */
    enum class TimeFilter { ALL_DAY, DUE, OVERDUE, LATER, PREVIOUS, INVALID }

    enum class OrderBy { DEFAULT, UNGROUPED, CUSTOMER, LOCATION }
}
