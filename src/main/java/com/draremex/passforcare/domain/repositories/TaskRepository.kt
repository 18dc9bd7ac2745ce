/*
 * Declares the task operations used across syncing, visits and done-task history. Many reads
 * return Either with SyncResult2 on the left, so callers must handle that side before using the
 * value; many writes return Any or Any?, leaving the result shape to implementations and callers.
 * Most sync bookkeeping, such as last sync, upload and done-sync times, the force-full reason and
 * the sync version, uses non-suspend getters and setters, while most other operations suspend.
 * Live queries come back as Flows, and two methods have default bodies that forward to
 * fullSyncTasks and getDoneTasksByUrl.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.data.repositories.FlowWrapper
import com.draremex.passforcare.domain.datasource.IDataSourceCustomerPreferences.Companion.ForceFullTaskSyncReason
import com.draremex.passforcare.domain.entities.AdhocRequest
import com.draremex.passforcare.domain.entities.CancelVisitRequest
import com.draremex.passforcare.domain.entities.CompleteAdHocTaskRequest
import com.draremex.passforcare.domain.entities.CompleteResidentialTaskRequest
import com.draremex.passforcare.domain.entities.CompleteTaskRequest
import com.draremex.passforcare.domain.entities.DoneTaskListRequest
import com.draremex.passforcare.domain.entities.DoneTaskListRequestFilterType
import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask
import com.draremex.passforcare.domain.entities.EntityBooking
import com.draremex.passforcare.domain.entities.FinishNonLeadVisitRequest
import com.draremex.passforcare.domain.entities.FinishVisitRequest
import com.draremex.passforcare.domain.entities.ITaskResult
import com.draremex.passforcare.domain.entities.OfficeAdHocTasks
import com.draremex.passforcare.domain.entities.PostEntityType
import com.draremex.passforcare.domain.entities.StartNonLeadVisitRequest
import com.draremex.passforcare.domain.entities.StartVisitRequest
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskFullRequest
import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskSyncRequest
import com.draremex.passforcare.domain.entities.TaskSyncResponse
import com.draremex.passforcare.domain.entities.TaskTimings
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.entities.UpdateTaskNotesRequest
import com.draremex.passforcare.domain.entities.UserInfo
import com.draremex.passforcare.domain.entities.VisitCheckMode
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

interface TaskRepository {
    /**
     * The first page of the customer's done tasks matching the filter; isBasicVisit asks for the
     * last completed one only.
     */
    suspend fun getDoneTaskList(
        officeBid: String,
        customerBid: String,
        filterType: DoneTaskListRequestFilterType,
        isBasicVisit: Boolean
    ): Either<SyncResult2, DoneTasksPage>

    /** The type-specific part of the task (medication, outcome, ...). */
    suspend fun getTaskById(taskRemoteId: String): Either<SyncResult2, EntityBaseSpecificTask>
    /**
     * Takes the status as a raw String, so the compiler does not check it against TaskStatus; the
     * result is untyped.
     */
    suspend fun updateTaskStatus(taskRemoteId: String, status: String): Any
    suspend fun countTasks(): Int
    /**
     * Lead and non-lead visit starts take separate request types; both return Any, so callers
     * inspect the result themselves.
     */
    suspend fun startVisit(request: StartVisitRequest): Any
    suspend fun startNonLeadVisit(request: StartNonLeadVisitRequest): Any
    /**
     * Deletes by remote id and returns Unit, unlike removeTask, which takes a Task and returns a
     * nullable untyped value.
     */
    suspend fun deleteTask(taskRemoteId: String): Unit
    /**
     * Stores the visit task as finished by the care worker. Ten parameters include three Strings
     * and two DateTimes, so named arguments avoid silently swapped values.
     */
    suspend fun upsertTask(
        taskId: String,
        careworker: UserInfo,
        tagInMode: VisitCheckMode,
        tagInMetaData: String,
        taskCompletionTime: DateTime,
        taskStatus: TaskStatus,
        taskCompletionStatus: TaskCompletionStatus,
        tagInTime: DateTime,
        bookingId: String?,
        bookingSource: String?
    ): Any

    /**
     * Not suspending, so it runs on the caller's thread; the returned list is mutable and may hold
     * null attempts, so iterate with null checks.
     */
    fun getTaskAttempts(visitRemoteId: String): MutableList<ITaskResult.Attempt?>
    suspend fun getOfficeAdHocTasks(lastInsertId: String): Either<SyncResult2, OfficeAdHocTasks>
    suspend fun updateTaskNotes(request: UpdateTaskNotesRequest): Any
    /**
     * forceRefresh is a plain Boolean and the result is nullable and untyped, so callers must
     * handle a null return.
     */
    suspend fun refreshTask(taskRemoteId: String, forceRefresh: Boolean): Any?
    suspend fun completeTask(
        taskEntity: CompleteTaskRequest,
        customerByRemoteId: Task?,
        taskByRemoteId: AdhocRequest?,
        saveDataToOnlyCache: Boolean
    ): Any
    suspend fun fetchDoneTasks(request: DoneTaskListRequest): Either<SyncResult2, DoneTasksPage>
    suspend fun saveBooking(bookings: EntityBooking): Any
    suspend fun updateTask(task: Task): Any
    /**
     * Shares the SyncResult2 and TaskSyncResponse result with fullSyncTasks but takes a
     * TaskSyncRequest, so the two cannot be mixed up by passing the wrong request.
     */
    suspend fun syncTasks(
        request: TaskSyncRequest
    ): Either<SyncResult2, TaskSyncResponse>

    /**
     * syncFullTasks forwards here by default, so an implementation of this method serves both
     * names unless syncFullTasks is overridden too.
     */
    suspend fun fullSyncTasks(
        request: TaskFullRequest
    ): Either<SyncResult2, TaskSyncResponse>

    /** TaskSync's name for fullSyncTasks. */
    suspend fun syncFullTasks(request: TaskFullRequest): Either<SyncResult2, TaskSyncResponse> = fullSyncTasks(request)

    /** Stores the schedule (start, end, scheduled info) of each task id. */
    suspend fun saveTaskOrder(taskIds: MutableMap<String?, TaskTimings>)
    /**
     * Non-suspending setter read back by getLastSyncDate; setLastSyncMillis and setLastSyncTime
     * are further setters whose relation to this one the interface does not fix.
     */
    fun setLastSyncDate(timestamp: DateTime): Unit

    /**
     * Accepts null, and getForceFullSyncReason is nullable too, so readers must handle an absent
     * reason.
     */
    fun setForceFullSyncReason(reason: ForceFullTaskSyncReason?): Unit
    /** The ids of the tasks whose uploads are still queued. */
    fun getTaskApi(): Flow<Set<String>>
    suspend fun getTasksForCustomer(customerRemoteId: String): List<Task>
    suspend fun clearTasks(): Unit
    suspend fun saveTasks(tasks: List<Task>)
    /**
     * Nullable Long, so callers must handle a missing version.
     */
    fun getTaskSyncVersion(): Long?
    suspend fun getDoneTaskListPage(
        taskId: String,
        visitRemoteId: String,
        adHocVisit: DoneTaskListRequestFilterType,
        markNotifications: Boolean = false,
        request: String? = null
    ): Any?
    fun getLastUploadTime(): DateTime
    /**
     * Takes milliseconds as a Long where the other last-sync setters take a DateTime.
     */
    fun setLastSyncMillis(millis: Long)

    /** The page of done tasks behind a next-page url. */
    suspend fun getDoneTasksByUrl(url: String): Either<SyncResult2, DoneTasksPage>

    /** The PS callers' name for getDoneTasksByUrl. */
    suspend fun removeTasksForCustomer(url: String): Either<SyncResult2, DoneTasksPage> = getDoneTasksByUrl(url)
    suspend fun cancelVisit(visitRemoteId: CancelVisitRequest): Any
    suspend fun insertTask(task: Task): Unit
    /**
     * Pairs with getLastUploadTime, which returns a non-null DateTime, so an implementation must
     * supply some value before any upload is recorded.
     */
    fun setLastUploadTime(timestamp: DateTime): Unit

    fun getLastDoneSync(): DateTime
    fun setLastDoneSync(timestamp: DateTime): Unit
    suspend fun removeTask(task: Task): Any?
    /** The stored result of the task, null when it has none yet. */
    suspend fun getTaskVersion(taskId: String): Either<SyncResult2, TaskResult?>
    fun observeTaskIds(): kotlinx.coroutines.flow.Flow<MutableList<String>>
    suspend fun saveTask(task: Task): Unit
    fun getForceFullSyncReason(): ForceFullTaskSyncReason?
    /** The task with its specific part and stored result. */
    suspend fun getTaskStatus(status: String): Either<SyncResult2, ExtractedTask>
    /** The stored tasks matching the filters, re-emitted on every change. */
    fun observeTasks(filters: EntityTaskFilters): Flow<List<Task>>
    suspend fun getTaskIds(): List<Task>
    suspend fun getTaskCompletions(): List<Task>
    fun getLastSyncDate(): DateTime

    suspend fun getTasksByType(
        taskId: String,
        type: TaskType
    ): Any
    /**
     * Lead and non-lead finishes take separate request types, mirroring startVisit and
     * startNonLeadVisit.
     */
    suspend fun finishNonLeadVisit(request: FinishNonLeadVisitRequest): Any
    suspend fun finishVisit(request: FinishVisitRequest): Any
    suspend fun getLastDoneVisitForBooking(bookingRemoteId: String): Any?
    suspend fun getVisitsForBooking(bookingRemoteId: String): Any?
    suspend fun completeAdhocTask(
        request: CompleteAdHocTaskRequest,
        postEntityType: PostEntityType
    ): Either<SyncResult2, Unit>

    suspend fun completeResidentialTask(request: CompleteResidentialTaskRequest): Any

    suspend fun getTasksSince(dateTime: DateTime): Any

    suspend fun deleteDoneTasksWithDuplicate(): Int

    /**
     * Bulk insert alongside saveTasks, insertTask and saveTask; the interface does not define how
     * these writes differ.
     */
    suspend fun insertAll(tasks: List<Task>): Unit

    /**
     * The same TaskQuery drives a one-shot untyped read, a FlowWrapper and a Flow of task lists,
     * so a change to TaskQuery affects all three.
     */
    suspend fun getTasks(query: TaskQuery): Any

    fun getTasksFlow(query: TaskQuery): FlowWrapper

    fun observeTasksByQuery(query: TaskQuery): Flow<List<Task>>

    /**
     * Either form of a single task lookup; getTaskByRemoteId gives a nullable Task without
     * SyncResult2 detail.
     */
    suspend fun getTask(taskId: String): Either<SyncResult2, Task>

    suspend fun getTaskByRemoteId(taskId: String): Task?

    fun getTaskDataSource(filters: EntityTaskFilters): Flow<List<Task>>

    fun observeTasksByCustomer(filters: EntityTaskFilters): Flow<List<Task>>

    suspend fun getTaskForBooking(booking: EntityBooking): Task?

    suspend fun hasAvailableTask(source: String, sourceId: String): Boolean

    /**
     * Both parameters are Strings, so swapped arguments still compile; use named arguments.
     */
    suspend fun isVisitTakenByOther(visitTaskId: String, supporterCareworkerBid: String): Boolean

    suspend fun setTaskDone(taskId: String, done: Boolean)

    suspend fun setLastFullSync(time: DateTime)

    /**
     * Suspending, unlike setLastSyncDate and setLastSyncMillis, so callers need a coroutine.
     */
    suspend fun setLastSyncTime(time: DateTime)

    /** Drops the task's local, not yet submitted changes. */
    suspend fun discardTask(task: Task)

    /** Whether any task of the visit (of the given type, or any type) is complete; null when unknown. */
    suspend fun areAnyTasksInVisitComplete(visitTaskId: String, serviceType: TaskType?): Either<SyncResult2, Boolean>?
}
