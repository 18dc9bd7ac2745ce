/*
 * Room DAO for the task table. It reads tasks by ID, customer bid, task bid, booking, visit or
 * age. It updates status, completionStatus, json and locallyModified, and it deletes rows by ID,
 * by age or by the locallyModified flag. Some of these methods take SQL strings as text: the
 * string overloads wrap that SQL in SimpleSQLiteQuery and pass it to the @RawQuery methods.
 * Setting locallyModified to 1 protects a row from removeNotLocallyProtected and keeps a started
 * visit out of getVisitStartedAndNotLocallyModified.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.TypeConverters
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.base.BaseDao
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.TaskStatusConverter
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType

import org.joda.time.DateTime

@Dao
@TypeConverters(TaskStatusConverter::class)
abstract class TaskEntityDao : BaseDao<TaskEntity>() {
    companion object {
        const val TABLE_NAME = "task"
    }

    @Query("SELECT * FROM task WHERE id =:taskId")
    abstract fun getTaskById(taskId: String): TaskEntity?

    @Query("SELECT * FROM task")
    abstract suspend fun getTasks(): List<TaskEntity>

    /**
     * Changes a row only when both id and type match. If the task has a different type, nothing is
     * updated.
     */
    @Query("UPDATE task SET completionStatus =:status WHERE id =:id AND type = :type")
    abstract fun updateTaskCompletionStatus(id: String, status: TaskCompletionStatus, type: TaskType)

    /**
     * Updates every task of this type, whatever its ID.
     */
    @Query("UPDATE task SET completionStatus =:status WHERE type = :type")
    abstract fun updateTaskCompletionStatus(status: TaskCompletionStatus, type: TaskType)

    /**
     * Example: tasks a, b and c all have this type; passing b updates a and c only. IS NOT also
     * treats a NULL id as different from :id.
     */
    @Query("UPDATE task SET completionStatus =:status WHERE id IS NOT :id AND type = :type")
    abstract fun updateTaskCompletionStatusNotId(id: String, status: TaskCompletionStatus, type: TaskType)

    /**
     * The end column is quoted with backticks because END is an SQL keyword. The statement sets
     * four columns in one write.
     */
    @Query("UPDATE task SET completionStatus =:completionStatus, status =:status, json =:json, `end` =:end WHERE id =:id AND type = :type")
    abstract fun updateTaskCompletionStatus(id: String, completionStatus: TaskCompletionStatus, status: TaskStatus, type: TaskType, json: String, end: DateTime)

    /**
     * Room expands the list into one bind parameter per element. A null element matches no row,
     * because id IN (NULL) is never true. The call returns the number of rows deleted.
     */
    @Query("delete from task where id in (:ids)")
    abstract fun deleteByIds(ids: List<String?>): Int

    /**
     * Builds a select clause from this fixed column list through BaseDao.select. Columns not named
     * here, such as locallyModified, are absent from any query built on this clause.
     */
    fun selectLite(): String {
        return super.select(
            listOf(
                "id", "bid", "type", "status", "taskDisplay", "start",
                "end", "completionStatus", "customerId", "customerBid", "customerDisplay", "customerBuilding",
                "customerFloor", "customerRoom", "visitTaskId", "json", "bookingId"
            )
        )
    }

    /**
     * Builds the from-clause through BaseDao using TABLE_NAME.
     */
    fun from(): String {
        return super.from(TABLE_NAME)
    }

    /** Latest completed start time of tasks sharing the given task's customer and task bid. */
    @Transaction
    open suspend fun getLastCompletedDateTime(taskId: String): DateTime? {
        // Returns null when the task does not exist or its customerBid is null.
        val customerBid = customerBidByTaskId(taskId) ?: return null
        // Also returns null when the task's bid is null. @Transaction runs all three lookups
        // against the same database state.
        val taskBid = taskBidByTaskId(taskId) ?: return null
        // Example: the task has bid X and customerBid C. The result is max(start) over the DONE
        // tasks with bid X and customerBid C, or null if there are none.
        return getLastCompletedDateTimeByTaskCustomerBid(taskBid, customerBid)
    }

    @Query("select customerBid from task where id = :id")
    abstract suspend fun customerBidByTaskId(id: String): String?

    @Query("select bid from task where id = :id")
    abstract suspend fun taskBidByTaskId(id: String): String?

    @Query("select max(start) from task where customerBid = :customerBid and bid = :taskBid and status = 'DONE'")
    abstract suspend fun getLastCompletedDateTimeByTaskCustomerBid(taskBid: String, customerBid: String): DateTime?

    @Query("delete FROM task where id =:visitId")
    abstract suspend fun deleteAdHocVisitTask(visitId: String)

    /**
     * Unlike removeNotLocallyProtected, this also deletes rows with locallyModified = 1.
     */
    @Query("DELETE FROM task")
    abstract suspend fun deleteAll()

    @Query("delete from task where id =:id")
    abstract suspend fun deleteTaskById(id: String)

    /**
     * The comparison is strict, so a task whose start equals the argument is kept. Returns the
     * number of rows deleted.
     */
    @Query("delete from task where start < :start")
    abstract suspend fun deleteWhereStartOlder(start: DateTime): Int

    /**
     * Results are sorted by ascending start, so the earliest completed task comes first.
     */
    @Query("SELECT * FROM task WHERE customerBid=:customerBid AND bid=:taskBid AND status='DONE' ORDER BY start")
    abstract fun getDoneTasksByTaskBid(customerBid: String, taskBid: String): List<TaskEntity>

    /**
     * The caller supplies the whole SQL. Room maps the result columns onto TaskEntity.
     */
    @RawQuery
    abstract fun getDoneTasksByTemplateBid(query: SupportSQLiteQuery): List<TaskEntity>

    /**
     * SimpleSQLiteQuery is built without bind arguments, so every value must already be written
     * into the string.
     */
    fun getDoneTasksByTemplateBid(query: String): List<TaskEntity> {
        return getDoneTasksByTemplateBid(SimpleSQLiteQuery(query))
    }

    /**
     * The query must return a single integer column, such as a COUNT.
     */
    @RawQuery
    abstract fun getFilteredCount(query: SupportSQLiteQuery): Int

    /**
     * Takes the SQL as text with no bind arguments, like the other string overloads.
     */
    fun getFilteredCount(query: String): Int {
        return getFilteredCount(SimpleSQLiteQuery(query))
    }

    @RawQuery
    abstract fun getFilteredTasks(query: SupportSQLiteQuery): List<TaskEntity>

    /**
     * Takes the SQL as text with no bind arguments, like the other string overloads.
     */
    fun getFilteredTasks(query: String): List<TaskEntity> {
        return getFilteredTasks(SimpleSQLiteQuery(query))
    }

    /**
     * Works like getDoneTasksByTaskBid, but the status to match is a parameter rather than DONE.
     */
    @Query("SELECT * FROM task WHERE customerBid=:customerBid AND bid=:taskBid and status=:status ORDER BY start")
    abstract fun getReadyTasksByCustomerAndBid(customerBid: String, taskBid: String, status: TaskStatus): List<TaskEntity>

    /**
     * Does the same lookup as getTaskById, but as a suspend function.
     */
    @Query("SELECT * FROM task where id=:id")
    abstract suspend fun getTask(id: String): TaskEntity?

    @Query("SELECT COUNT(id) FROM task WHERE visitTaskId =:visitTaskId and type IS NOT 'VISIT' and completionStatus=:completionStatus")
    abstract suspend fun getTaskCountForVisitIdAndCompletionStatus(visitTaskId: String, completionStatus: TaskCompletionStatus): Int

    /**
     * Returns an empty list when the booking has no tasks.
     */
    @Query("SELECT id FROM task WHERE bookingId=:bookingId")
    abstract suspend fun getTaskIdsByBookingId(bookingId: String): List<String>

    /**
     * Returns null when no task has this ID.
     */
    @Query("SELECT status FROM task where id=:id")
    abstract suspend fun getTaskStatus(id: String): TaskStatus?

    @Query("SELECT t.* FROM task t WHERE t.id in (:taskIds)")
    abstract fun getTasksByAnyId(taskIds: List<String>): List<TaskEntity>

    /**
     * Matches any status and sorts by ascending start.
     */
    @Query("SELECT * FROM task WHERE bid =:bid and customerBid=:customerBid ORDER BY start")
    abstract suspend fun getTasksByBidAndCustomerBid(bid: String, customerBid: String): List<TaskEntity>

    @Query("SELECT * FROM task WHERE bid=:bid and customerBid =:customerBid and status=:status")
    abstract suspend fun getTasksByBidCustomerBidStatus(bid: String, customerBid: String, status: TaskStatus): List<TaskEntity>

    @Query("SELECT * FROM task WHERE customerBid=:customerBid ORDER BY start")
    abstract suspend fun getTasksByCustomerBid(customerBid: String): List<TaskEntity>

    /**
     * Takes taskType as a String here, not as a TaskType.
     */
    @Query("SELECT * FROM task WHERE type =:taskType and customerBid=:customerBid and status=:status")
    abstract suspend fun getTasksByCustomerBidStatusType(customerBid: String, taskType: String, status: TaskStatus): List<TaskEntity>

    /**
     * Returns the visit's child tasks, leaving out rows of the given type.
     */
    @Query("SELECT * FROM task WHERE visitTaskId = :visitTaskId AND type IS NOT :type")
    abstract suspend fun getTasksForVisitId(visitTaskId: String, type: String): List<TaskEntity>

    @Query("SELECT completionStatus FROM task WHERE bookingId=:bookingId")
    abstract suspend fun getTasksStatusesByBookingId(bookingId: String): List<TaskCompletionStatus>

    /**
     * Returns one completion status per task linked to the visit, including rows of every type.
     */
    @Query("SELECT completionStatus FROM task WHERE visitTaskId=:visitId")
    abstract suspend fun getTasksStatusesByVisitId(visitId: String): List<TaskCompletionStatus>

    @Query("SELECT COUNT(id) FROM task")
    abstract suspend fun getTotalCount(): Int

    /**
     * Returns started VISIT rows whose locallyModified flag is 0.
     */
    @Query("SELECT * from task where status = 'STARTED' and type = 'VISIT' and locallyModified = 0")
    abstract suspend fun getVisitStartedAndNotLocallyModified(): List<TaskEntity>

    /**
     * Sorted newest-first by start.
     */
    @Query("select * from task where bookingId =:bookingId ORDER BY start DESC")
    abstract suspend fun getVisitsByBooking(bookingId: String): List<TaskEntity>

    @Query("SELECT * from task where type = 'VISIT' and customerBid = :customerBid")
    abstract suspend fun getVisitsForCustomerBid(customerBid: String): List<TaskEntity>

    @Query("select * from task where start < :start")
    abstract suspend fun getWhereStartOlder(start: DateTime): List<TaskEntity>

    @Query("SELECT * from task")
    abstract suspend fun list(): List<TaskEntity>

    /**
     * Returns whole task rows whose locallyModified flag is 1, not only their IDs.
     */
    @Query("SELECT * from task WHERE locallyModified = 1")
    abstract suspend fun listLocallyModifiedTaskIds(): List<TaskEntity>

    /**
     * Rows with locallyModified = 1 survive. Rows where the flag is NULL also survive, because
     * NULL = 0 is not true.
     */
    @Query("DELETE FROM task WHERE locallyModified = 0")
    abstract suspend fun removeNotLocallyProtected()

    /**
     * The end column receives the start argument, so both columns end up holding the same time.
     * completionStatus is passed as a String here.
     */
    @Query("UPDATE task SET status =:taskStatus, completionStatus =:taskCompletionStatus, start =:start, `end` =:start WHERE id =:id")
    abstract suspend fun updateCompletedTask(id: String, taskStatus: TaskStatus, taskCompletionStatus: String, start: DateTime)

    /**
     * Changes only status. completionStatus, start and end are left unchanged.
     */
    @Query("UPDATE task SET status =:taskStatus WHERE id =:id")
    abstract fun updateCompletedTask(id: String, taskStatus: TaskStatus)

    @Query("UPDATE task SET status =:taskStatus, start =:start WHERE id =:id")
    abstract fun updateCompletedTask(id: String, taskStatus: TaskStatus, start: DateTime)

    @Query("UPDATE task SET json =:json WHERE id =:id")
    abstract suspend fun updateJson(id: String, json: String)

    /**
     * Flags the visit row itself, matched by its own ID.
     */
    @Query("UPDATE task SET locallyModified = :newValue WHERE id = :visitId")
    abstract suspend fun updateLocallyModifiedForVisit(visitId: String, newValue: Int)

    /**
     * Flags the tasks that belong to the visit, matched through visitTaskId. Call this together
     * with updateLocallyModifiedForVisit to flag a whole visit.
     */
    @Query("UPDATE task SET locallyModified = :newValue WHERE visitTaskId = :visitId")
    abstract suspend fun updateLocallyModifiedForVisitTasks(visitId: String, newValue: Int)

    object ColumnName {
        const val BID = "bid"
        const val END = "end"
        const val START = "start"
        const val TYPE = "type"
        const val STATUS = "status"
        const val DISPLAY = "taskDisplay"
        const val COMPLETION_STATUS = "completionStatus"
        const val CUSTOMER_BID = "customerBid"
        const val CUSTOMER_ID = "customerId"
        const val CUSTOMER_DISPLAY = "customerDisplay"
        const val CUSTOMER_BUILDING = "customerBuilding"
        const val CUSTOMER_FLOOR = "customerFloor"
        const val CUSTOMER_ROOM = "customerRoom"
        const val VISIT_TASK_ID = "visitTaskId"
        const val ID = "id"
        const val BOOKING_ID = "bookingId"
        const val BOOKING_SOURCE_ID = "bookingSourceId"
        const val JSON = "json"
    }
}
