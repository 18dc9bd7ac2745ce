/*
 * Declares the operations on task rows (TaskEntity2): lookups by id, booking, customer, date, type
 * and status, inserts, updates, deletions, paging and counts. Only observeTaskIds, observeTasks
 * and observeTask return Flows to collect, and every other member is a one-shot suspend call.
 * Several members return Any?, so callers must cast their results themselves.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.DbTaskFilters
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import com.draremex.passforcare.data.models.TaskStatus
import com.draremex.passforcare.data.models.TaskType
import entities.TaskEntity2
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

interface TaskDao2 {

    suspend fun getTaskById(id: String) : Any?

    fun observeTaskIds(bid: DbTaskFilters): Flow<List<String>>

    /**
     * Takes the same DbTaskFilters as observeTaskIds but emits whole TaskEntity2 rows instead of
     * their ids.
     */
    fun observeTasks(bid: DbTaskFilters): Flow<List<TaskEntity2>>

    fun observeTask(id: String): Flow<TaskEntity2>

    suspend fun getTaskForBooking(bookingId: String): Any?

    suspend fun insertTasks(tasks: DbTaskFilters): Any?

    suspend fun deleteTasksForBooking(bookingId: String): Any?

    suspend fun updateTaskDescription(id: String, triggeredByDate: String)

    suspend fun deleteTaskById(id: String)

    /**
     * Takes an ArrayList, not a List, so a caller holding a read-only List has to copy it first.
     */
    suspend fun insertAll(list: ArrayList<TaskEntity2>)

    suspend fun getTasksByIds(ids: List<String>): List<TaskEntity2>

    suspend fun updateTaskStatusAndType(
        id: String,
        historyStatus: DbTaskCompletionStatus,
        taskType: TaskType
    )

    suspend fun markTaskDone(
        id: String,
        status: DbTaskCompletionStatus,
        taskType: TaskType
    )

    suspend fun updateTaskStatus(id: String, status: TaskStatus)

    suspend fun getTasksForBooking(bookingId: String): List<TaskEntity2>

    /**
     * The date is a String here, unlike the Joda DateTime taken by getTasksStartingAfter,
     * updateTask and deleteWhereStartOlder.
     */
    suspend fun getTasksByCustomerAndDate(customerBid: String, date: String): List<TaskEntity2>

    suspend fun getTasksByTypeAndStatus(
        customerBid: String,
        taskType: TaskType,
        status: TaskStatus
    ): List<TaskEntity2>

    suspend fun getTasksByStatus(customerBid: String, date: String, status: TaskStatus): List<TaskEntity2>

    suspend fun deleteAll()

    suspend fun deleteTasksForCustomer(customerBid: String): Any?

    suspend fun getTasksPageLimited(limit: Int, customerBid: String): Any?

    suspend fun getTasksPageOffset(offset: Int, customerBid: String): Any?

    suspend fun getTasksPage(customerBid: String, date: String): Any?

    suspend fun getVisitsForCustomerBid(bookingId: String): List<TaskEntity2>

    suspend fun getTotalCount(): Int

    suspend fun getTaskCount(): Int

    /**
     * Returns an Int, while deleteAll and deleteTasksByStatus return nothing.
     */
    suspend fun deleteDoneTasksWithDuplicate(): Int

    suspend fun getTasksStartingAfter(now: DateTime): List<TaskEntity2>

    suspend fun getAllTaskEntities(): Any?

    suspend fun upsertTaskEntity(tasks: TaskEntity2): Any?

    suspend fun deleteTasksByStatus(status: DbTaskCompletionStatus, taskType: TaskType)

    suspend fun insertTask(taskEntity: TaskEntity2)

    /**
     * Sets the completion status, status, type, customer and start of one task in a single call,
     * more fields than any other update here.
     */
    suspend fun updateTask(
        id: String,
        completionStatus: DbTaskCompletionStatus,
        status: TaskStatus,
        taskType: TaskType,
        customerBid: String,
        newStart: DateTime
    )

    suspend fun getPendingTasks(): Any?

    suspend fun loadAllTasks(): Any?

    suspend fun deleteWhereStartOlder(cutoffDate: DateTime): Int

    suspend fun clearTaskCache(): Any?
}
