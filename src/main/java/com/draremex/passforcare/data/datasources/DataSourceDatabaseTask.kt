/*
 * Wraps a task database's DAO to delete tasks by id or booking id and to read distinct completion
 * statuses, ids and single-task fields. Every method is a suspend call. Each delete method makes
 * one DAO call per list entry, in list order.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.TaskDatabase

class DataSourceDatabaseTask(private val passforcareDatabase: TaskDatabase) : TaskDataSource {
    /**
     * An empty list deletes nothing, and duplicate ids each reach the DAO.
     */
    suspend fun deleteTasksByIds(ids: List<String>) {
        ids.forEach { id ->
            passforcareDatabase.taskDao().deleteTaskById(id)
        }
    }

    /**
     * Takes no id, and distinct() keeps each status at its first position.
     */
    suspend fun listCompletionStatusesByVisitTaskId(): List<String> {
        return passforcareDatabase.taskDao().listByVisitTask()
            .map { it.completionStatus }
            .distinct()
    }

    suspend fun listCompletionStatusesByBookingId(): List<String> {
        return passforcareDatabase.taskDao().listAll()
            .map { it.completionStatus }
            .distinct()
    }

    suspend fun listIdsByBookingId(): List<String> {
        return passforcareDatabase.taskDao().listAll()
            .map { it.id }
            .distinct()
    }

    override suspend fun deleteTaskByBookingIds(bookingIds: List<String>) {
        bookingIds.forEach { bookingId ->
            passforcareDatabase.taskDao().deleteTasksByBookingId(bookingId)
        }
    }

    /**
     * Each getter calls getTask() with no argument and gives null when that returns null.
     */
    suspend fun getCustomerBidById() = passforcareDatabase.taskDao().getTask()?.customerBid
    suspend fun getTaskBidById() = passforcareDatabase.taskDao().getTask()?.taskBid
    suspend fun getTaskStatusById() = passforcareDatabase.taskDao().getTask()?.taskStatus


}
