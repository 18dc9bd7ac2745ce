/*
 * Declares the local store contract for tasks and visits. It covers bulk storage and filtered
 * reads, per-visit status, notes and completion updates, flags for local modification and
 * uploading, and deletion by age or booking. Every method is a suspend function, while
 * localLastSyncTime, lastNow, lastEnd and lastStart are plain mutable properties. Visits come back
 * as VisitEntity from some methods and as TaskEntity rows from others.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passforcare.domain.entities.UserInfo
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.TaskEntityWithSurname
import com.draremex.passsystem.clean.domain.model.task.VisitCheckMode
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.ui.screens.task.TaskTimeFilterState
import org.joda.time.DateTime

interface LocalTaskRepositoryInterface {
    suspend fun storeTasks(tasks: List<TaskEntity>)

    /** Returns the ids of locally modified tasks  */
    suspend fun listLocallyModifiedTaskIds(): List<String>

    /** Returns the locally modified TaskEntities  */
    suspend fun listLocallyModifiedTasks(): List<TaskEntity>
    /**
     * Returns a non-null DateTime, unlike the nullable lastNow property below, so callers need no
     * null check.
     */
    suspend fun getLastNow(): DateTime
    /**
     * Combines a task type, a time filter and a grouping in one query. The time filter type comes
     * from the ui.screens.task package, so this domain contract depends on a UI-layer class.
     */
    suspend fun getFilteredList(taskType: TaskType, timeFilterState: TaskTimeFilterState, groupedBy: TaskFilters.GroupBy): List<TaskEntity>
    suspend fun getTasks(): List<TaskEntity>
    suspend fun getTotalCount(): Int
    /**
     * Returns an Int rather than the entities; getWhereStartOlder takes the same cutoff and
     * returns the matching TaskEntity list instead.
     */
    suspend fun deleteWhereStartOlder(start: DateTime): Int
    suspend fun getTaskStatus(id: String): TaskStatus?
    suspend fun getTasksByCustomerBid(customerBid: String): List<TaskEntity>
    suspend fun insertTasks(tasks: List<TaskEntity>)
    suspend fun upsertTask(task: TaskEntity)
    suspend fun getTasksByBidAndCustomerBid(
        bid: String,
        customerBid: String
    ): List<TaskEntity>

    /**
     * A singular, nullable VisitEntity lookup, while getVisitsForCustomerBid returns a customer's
     * visits as a list of TaskEntity rows.
     */
    suspend fun getVisitForCustomer(customerBid: String): VisitEntity?
    suspend fun getVisitsForCustomerBid(customerBid: String): List<TaskEntity>
    suspend fun getVisitsByBooking(bookingId: String): List<TaskEntity>
    suspend fun getVisitForId(visitId: String): VisitEntity?
    suspend fun getVisitsInProgress(): List<VisitEntity>
    suspend fun insertVisitInProgress(visitEntity: VisitEntity)
    suspend fun updateVisit(visit: VisitEntity)
    /**
     * Returns only a count for one visit and one completion status; getTasksStatusesByVisitId
     * returns the statuses themselves.
     */
    suspend fun getTaskCountForVisitIdAndCompletionStatus(
        visitTaskId: String,
        completionStatus: TaskCompletionStatus
    ): Int

    suspend fun getTasksForVisitId(visitId: String): List<TaskEntity>
    suspend fun updateTaskNotes(taskId: String, notes: String)
    suspend fun deleteTaskById(id: String)
    suspend fun updateVisitNotes(visitId: String, notes: String)
    suspend fun updateVisitReadyToFinish(visitId: String)
    /**
     * The end parameter has a default, but status and completionStatus after it do not. So a call
     * that omits end must pass the later arguments by name. tagInTime and bookingId also default
     * to null.
     */
    suspend fun updateTaskStatus(
        visitId: String,
        userInfo: UserInfo,
        checkinMode: VisitCheckMode,
        notes: String,
        end: DateTime? = null,
        status: TaskStatus,
        completionStatus: TaskCompletionStatus,

        /** Used for booking tags (non-lead visits) */
        tagInTime: DateTime? = null,
        bookingId: Long? = null
    )

    /**
     * One of three updateTaskCompletionStatus overloads. This one targets a single task id,
     * another updates by status and type alone, and the last also sets TaskStatus, json and end.
     */
    suspend fun updateTaskCompletionStatus(taskId: String, status: TaskCompletionStatus, type: TaskType)
    suspend fun getTaskEntityWithSurname(taskIds: List<String>): List<TaskEntityWithSurname>
    suspend fun getTaskVisitForVisitId(visitId: String): TaskEntity?
    suspend fun setLocallyModifiedForVisit(visitId: String)
    suspend fun unsetLocallyModifiedForVisit(visitId: String)
    suspend fun setTaskUploadingFlag(taskId: String, uploading: Boolean)
    suspend fun deleteVisit(visitId: String)
    suspend fun getTasksStatusesByVisitId(visitId: String): List<TaskCompletionStatus>
    suspend fun updateVisitStatus(visitId: String, completionStatus: TaskCompletionStatus)
    suspend fun updateCompletedTask(id: String, taskStatus: TaskStatus)
    suspend fun deleteById(id: String)
    suspend fun getTasksByCustomerBidTaskStatusAndType(
        customerBid: String,
        taskType: TaskType,
        status: TaskStatus
    ): List<TaskEntity>

    suspend fun deleteTaskByBookingIds(deletedBookingIds: List<String>)
    suspend fun getTasksByBidCustomerBidStatus(
        bid: String,
        customerBid: String,
        status: TaskStatus
    ): List<TaskEntity>

    suspend fun deleteAll()
    suspend fun deleteAllVisits()
    suspend fun refreshVisit()
    suspend fun getTimeCount(taskTime: TaskTimeFilterState): Int
    suspend fun getTypeCount(taskType: TaskType): Int
    suspend fun removeOutOfView(start: DateTime): List<TaskEntity>
    suspend fun removeNotLocallyProtected()
    suspend fun getWhereStartOlder(start: DateTime): List<TaskEntity>
    suspend fun getUploadingTasksIds(): List<String>

    /**
     * Returns the date time the given task was last completed.
     *
     * @return - last completed date time for the task
     */
    suspend fun getLastCompletedTaskDateTime(taskId: String): DateTime?

    /**
     * This function returns last completed date for specific customer.
     *
     * @param customerBid - customer UUID for which we'll be finding last completed task
     * @return - last completed task date time for specific customer
     */
    suspend fun getLastCompletedDateTimeByTaskCustomerBid(
        taskBid: String,
        customerBid: String
    ): DateTime?

    var localLastSyncTime: Long

    /**
     * lastNow, lastEnd and lastStart are nullable, non-suspending properties, so they can be read
     * and written outside a coroutine and callers must handle null.
     */
    var lastNow: DateTime?

    var lastEnd: DateTime?

    var lastStart: DateTime?

    suspend fun setJson(id: String, json: String)

    suspend fun getDoneTasksByTemplateBid(
        customerBid: String,
        templateBid: String
    ): List<TaskEntity>

    suspend fun getTask(id: String): TaskEntity?
    suspend fun deleteDoneTasksWithDuplicate()

    /**
     * @param status the tasks completion status
     * @param type the task type to update
     */
    suspend fun updateTaskCompletionStatus(status: TaskCompletionStatus, type: TaskType)

    /**
     * The fullest overload: every argument is required, including the json string and a non-null
     * end, whereas updateTaskStatus lets end default to null.
     */
    suspend fun updateTaskCompletionStatus(
        taskId: String,
        completionStatus: TaskCompletionStatus,
        status: TaskStatus,
        type: TaskType,
        json: String,
        end: DateTime
    )

    /**
     * Has the same parameter list as the taskId overload of updateTaskCompletionStatus, but is
     * declared under a different name.
     */
    suspend fun updateTaskCompletionStatusNotId(
        taskId: String,
        status: TaskCompletionStatus,
        type: TaskType
    )
}
