package com.draremex.passforcare.data.repositories

import android.content.SharedPreferences
import app.data.OutboundQueueMetaData
import app.domain.mfa.CustomerPreferencesStore
import com.draremex.passforcare.data.datasources.FileCacheDataSource
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.PendingItemDataSource
import com.draremex.passforcare.data.datasources.SessionListener
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import com.draremex.passforcare.data.models.NetCancelVisitRequest
import com.draremex.passforcare.data.models.NetCompleteAdHocTaskRequest
import com.draremex.passforcare.data.models.NetCompleteResidentialTaskRequest
import com.draremex.passforcare.data.models.NetCompleteTaskRequest
import com.draremex.passforcare.data.models.NetFinishNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetFinishVisitRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.data.models.NetStartNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetStartVisitRequest
import com.draremex.passforcare.data.models.NetUpdateTaskNotesRequest
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.repositories.IDataSourceDiagnostics
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.TaskCache
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.google.gson.Gson
import app.data.DbPendingTaskUpload
import app.data.DbTask
import app.mapping.domainToDataStatus
import app.mapping.domainToDataTaskType
import app.mapping.domainToDbCompletionStatus
import app.mapping.toDomainTask
import app.mapping.toDomainTaskTypeFromNet
import app.mapping.toEntityOutcome
import app.mapping.toNetAdHocCompleteRequest
import app.mapping.toNetFinishNonLeadVisitRequest
import app.mapping.toNetFinishVisitRequest
import app.mapping.toNetResidentialCompleteRequest
import app.mapping.toNetStartNonLeadVisitRequest
import app.mapping.toNetStartVisitRequest
import app.mapping.toSharedTaskInformation
import app.mapping.toDomainTasks
import app.mapping.toTaskRecord
import arrow.core.Either
import com.draremex.passforcare.data.datasources.db.DbTaskFilters
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.models.DbSharedTaskInformation
import com.draremex.passforcare.data.models.DbVisitCheckMode
import com.draremex.passforcare.data.models.NetDoneTaskListResponse
import com.draremex.passforcare.data.models.NetTask
import com.draremex.passforcare.data.models.NetTaskFullRequest
import com.draremex.passforcare.data.models.NetTaskSyncRequest
import com.draremex.passforcare.data.models.NetTaskSyncResponse
import com.draremex.passforcare.data.models.NetGeneralTaskWithWitnessResult
import com.draremex.passforcare.data.models.NetNutritionalTaskResult
import com.draremex.passforcare.data.models.NetOutcomeTaskResult
import com.draremex.passforcare.data.models.toGeneralTaskWithWitnessResult
import com.draremex.passforcare.data.models.toNutritionalTaskResult
import com.draremex.passforcare.data.models.toOutcomeTaskResult
import com.draremex.passforcare.data.models.serializeTaskResult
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
import com.draremex.passforcare.domain.entities.Filter
import com.draremex.passforcare.domain.entities.FinishNonLeadVisitRequest
import com.draremex.passforcare.domain.entities.FinishVisitRequest
import com.draremex.passforcare.domain.entities.ITaskResult
import com.draremex.passforcare.domain.entities.OfficeAdHocTasks
import com.draremex.passforcare.domain.entities.OfficeAdhocLite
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
import com.draremex.passforcare.domain.repositories.DoneTasksPage
import com.draremex.passforcare.domain.repositories.DoneTasksSource
import com.draremex.passforcare.domain.repositories.DoneTasksSummary
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.repositories.EntityTaskFilters
import com.draremex.passforcare.domain.repositories.TaskQuery
import com.draremex.passforcare.domain.repositories.TaskRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tasks and visits of stack A. Its queued writes (start, finish, cancel, complete, notes) are sent
 * by the handlers below, which App registers with RequestWorkerFactory under their work types.
 */
class RepositoryTask(
    internal val localDataSource: IDataSourceDatabaseTask,
    internal val remoteDataSource: NetworkApi,
    internal val syncDataSource: NetQueueDataSource,
    private val pendingItemDataSource: PendingItemDataSource,
    private val sessionListener: SessionListener,
    internal val loggerRepository: LoggerRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val syncEtagPreferences: SharedPreferences,
    private val tempTasksRepository: TempTasksRepositoryInterface,
    private val fileCacheDataSource: FileCacheDataSource,
    internal val dataSourceDiagnostics: IDataSourceDiagnostics,
    private val customerPreferences: CustomerPreferencesStore,
    private val taskCache: TaskCache,
    private val gson: Gson,
) : TaskRepository {

    /** One task of a watched id list, at its position in that list; null when it was deleted. */
    data class IndexedTask(val index: Int, val task: ExtractedTask?)

    /**
     * There are three load states of one task, and only Loaded carries the ExtractedTask; because
     * the interface is sealed, a when over it needs no else branch.
     */
    sealed interface TaskLoadState {
        object Pending : TaskLoadState
        object Failed : TaskLoadState
        data class Loaded(val task: ExtractedTask) : TaskLoadState
    }

    /**
     * Sends one queued request through [send]. Only PassApiException becomes a Failure with the
     * request path; any other exception goes up to RequestWorker.
     */
    class TaskCallHandler(
        private val send: suspend (NetQueueBasePostRequest, OutboundQueueMetaData) -> Any?
    ) : CallHandler {
        /**
         * The value that send returns is ignored; the call counts as Success only because it did
         * not throw.
         */
        override suspend fun handle(
            request: NetQueueBasePostRequest,
            metadata: OutboundQueueMetaData,
            params: Map<String, Any>
        ): UploadResult = try {
            send(request, metadata)
            UploadResult.Success
        } catch (e: PassApiException) {
            // The Failure carries both the API exception and the request's path, so the result
            // names the route that failed.
            UploadResult.Failure(e, request.path)
        }

        /** Task requests keep no local files, so there is nothing to clean up. */
        override suspend fun prepare(request: NetQueueBasePostRequest?) {
        }

        /**
         * The reported URL is the path stored on the request; no base URL is joined here.
         */
        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String = request.path
    }

    /**
     * Each handler is a Lazy, so its TaskCallHandler is built on the first access to value. The
     * cast assumes that only NetFinishVisitRequest items reach this handler; any other type throws
     * ClassCastException, which is not a PassApiException and so is not turned into a Failure.
     */
    val finishVisitHandler = lazy {
        TaskCallHandler { request, meta -> remoteDataSource.postFinishVisit(request as NetFinishVisitRequest, meta) }
    }

    /**
     * This handler is the same pattern as finishVisitHandler, and its queued item must be a
     * NetFinishNonLeadVisitRequest.
     */
    val finishNonLeadVisitHandler = lazy {
        TaskCallHandler { request, meta ->
            remoteDataSource.postFinishNonLeadVisit(request as NetFinishNonLeadVisitRequest, meta)
        }
    }

    /**
     * The cancelVisit method queues its items under CancelVisitWorkType for this handler; each
     * item must be a NetCancelVisitRequest.
     */
    val cancelVisitHandler = lazy {
        TaskCallHandler { request, meta -> remoteDataSource.postCancelVisit(request as NetCancelVisitRequest, meta) }
    }

    /**
     * The startVisit method queues its items under StartVisitWorkType for this handler.
     */
    val startVisitHandler = lazy {
        TaskCallHandler { request, meta -> remoteDataSource.postStartVisit(request as NetStartVisitRequest, meta) }
    }

    /**
     * The startNonLeadVisit method queues its items under StartNonLeadVisitWorkType for this
     * handler.
     */
    val startNonLeadVisitHandler = lazy {
        TaskCallHandler { request, meta ->
            remoteDataSource.postStartNonLeadVisit(request as NetStartNonLeadVisitRequest, meta)
        }
    }

    /**
     * CompleteTaskRequest and CompleteResidentialTaskRequest share the work type
     * "CompleteResidentialTaskWorkType" and the same route, so this handler sends both.
     */
    val completeResidentialTaskHandler = lazy {
        // A plain NetCompleteTaskRequest is rebuilt field by field as the residential type, and
        // baseUrl is copied in a separate step because it is not a constructor argument. Any other
        // request is cast, so an unrelated type throws ClassCastException.
        TaskCallHandler { request, meta ->
            val residentialRequest = when (request) {
                is NetCompleteTaskRequest -> NetCompleteResidentialTaskRequest(
                    request.username,
                    request.userUuid,
                    request.officeBid,
                    request.customerBid,
                    request.taskId,
                    request.taskData
                ).also { it.baseUrl = request.baseUrl }
                else -> request as NetCompleteResidentialTaskRequest
            }
            // This post call takes the metadata as its first argument, unlike the other post calls
            // in this class.
            remoteDataSource.postCompleteResidentialTask(meta, residentialRequest)
        }
    }

    /**
     * Both completeAdhocTask and completeTask, when completeTask is given an AdhocRequest, queue
     * items under FinishAdHocTaskWorkType for this handler.
     */
    val finishAdHocTaskHandler = lazy {
        TaskCallHandler { request, meta ->
            remoteDataSource.postCompleteAdHocTask(request as NetCompleteAdHocTaskRequest, meta)
        }
    }

    /**
     * The updateTaskNotes method queues items under UpdateTaskNotesWorkType for this handler, and
     * each item must be a NetUpdateTaskNotesRequest.
     */
    val updateTaskNotesHandler = lazy {
        TaskCallHandler { request, meta ->
            remoteDataSource.postUpdateTaskNotes(request as NetUpdateTaskNotesRequest, meta)
        }
    }

    /** Queues [request] for RequestWorker; a failure to queue becomes Left. */
    private suspend fun enqueue(request: NetQueueBasePostRequest, workType: String): Either<SyncResult2, Unit> =
        try {
            // Right only means that the item was queued; the post happens later in a handler, so a
            // later server error never reaches the caller of enqueue.
            syncDataSource.enqueueDefault(request, workType)
            Either.Right(Unit)
        } catch (e: Exception) {
            // Every Exception from the queue is caught here, and the message names the work type,
            // for example "Error adding StartVisitWorkType request to queue.".
            Either.Left(SyncResult2.GenericFailure(e, "Error adding $workType request to queue."))
        }

    /**
     * The filters go to the data source unchanged, and each returned row is mapped to a domain
     * Task.
     */
    private suspend fun queryTasks(filters: DbTaskFilters): List<Task> =
        localDataSource.queryTasks(filters).map { it.toDomainTask() }

    /**
     * The entity filters are converted to DB filters once, and then every list the flow emits is
     * mapped row by row.
     */
    private fun observeDomainTasks(filters: EntityTaskFilters): Flow<List<Task>> =
        localDataSource.observeTasks(filters.toDbTaskFilters()).map { tasks -> tasks.map { it.toDomainTask() } }

    /** Each element of the "tasks" array becomes a Task that keeps its own JSON text. */
    private fun parseTasks(tasksJson: JSONArray?): List<Task> {
        // A response without a "tasks" key also lands here, because optJSONArray returns null for
        // a missing key.
        if (tasksJson == null) return emptyList()
        // One Moshi adapter is built for NetTask and reused for every element.
        val adapter = NetworkMoshiFactory.moshi.adapter(NetTask::class.java)
        // Elements that are not objects, or that Moshi reads as null, are skipped. For example, an
        // array of three objects with a string in the middle yields two tasks.
        return (0 until tasksJson.length()).mapNotNull { index ->
            val raw = tasksJson.optJSONObject(index)?.toString() ?: return@mapNotNull null
            val netTask = adapter.fromJson(raw) ?: return@mapNotNull null
            // Each NetTask is mapped on its own, and the element's raw text is kept in json so
            // that later readers can reach fields that NetTask does not hold.
            toDomainTasks(listOf(netTask)).firstOrNull()?.also { it.json = raw }
        }
    }

    /**
     * The same text is read twice: Moshi reads the header fields, and org.json reads the "tasks"
     * array so that each element's raw JSON is kept.
     */
    private fun toTaskSyncResponse(json: String): TaskSyncResponse {
        // A JSON null body produces no response object, and this turns that case into an exception
        // instead of a Right.
        val response = NetworkMoshiFactory.moshi.adapter(NetTaskSyncResponse::class.java).fromJson(json)
            ?: throw IllegalStateException("Empty task sync response")
        // The start, end and now fields are parsed with DateTime.parse, so a malformed timestamp
        // throws IllegalArgumentException out of this method.
        return TaskSyncResponse(
            mode = when (response.mode) {
                NetTaskSyncResponse.NetMode.VIEW -> TaskSyncResponse.Mode.VIEW
                NetTaskSyncResponse.NetMode.SYNC -> TaskSyncResponse.Mode.SYNC
                // A missing mode stays null rather than falling back to one of the two modes.
                null -> null
            },
            start = DateTime.parse(response.start),
            end = DateTime.parse(response.end),
            now = DateTime.parse(response.now),
            tasks = parseTasks(JSONObject(json).optJSONArray("tasks"))
        )
    }

    private fun toDoneTasksPage(json: String): DoneTasksPage {
        // The response is only needed for next, and when Moshi returns null the page gets a null
        // next link while its tasks are still parsed.
        val response = NetworkMoshiFactory.moshi.adapter(NetDoneTaskListResponse::class.java).fromJson(json)
        // Each parsed task is expanded into its specific part and result, and the page is marked
        // as coming from the remote source.
        val tasks = parseTasks(JSONObject(json).optJSONArray("tasks")).map { toExtractedTask(it) }
        return DoneTasksPage(DoneTasksSummary(tasks, DoneTasksSource.REMOTE), response?.next)
    }

    /**
     * The task's stored JSON is parsed again in both helpers, once for the specific part and once
     * for the result.
     */
    private fun toExtractedTask(task: Task): ExtractedTask =
        ExtractedTask(task, toSpecificTask(task.schema, task.json), toTaskResult(task.schema, task.json))

    /** The type-specific part of a stored task JSON, read by the task's schema. */
    private fun toSpecificTask(type: TaskType?, json: String): EntityBaseSpecificTask {
        // Every branch uses the non-null assertion, so JSON that Moshi reads as null throws
        // NullPointerException; getExtractedTask turns that into a GenericFailure.
        val moshi = NetworkMoshiFactory.moshi
        // The schema chooses the adapter, and a null schema falls through to the general-task
        // branch.
        return when (type) {
            TaskType.MEDICATION -> {
                val db = moshi.adapter(DbSharedTaskInformation.DbMedicationTask::class.java).fromJson(json)!!
                EntityBaseSpecificTask.EntityMedicationTask(
                    toSharedTaskInformation(db), db.controlCategory, db.snomedCode, db.dosage, db.docTypeBid,
                    db.supportRequired, db.prn, db.route, db.form, db.location, db.administrationTaskId,
                    db.twoStepMedication
                )
            }
            TaskType.OUTCOMES_V2 -> {
                val db = moshi.adapter(DbSharedTaskInformation.DbOutcomeTask::class.java).fromJson(json)!!
                EntityBaseSpecificTask.EntityOutcomeTask(toSharedTaskInformation(db), db.outcomes.map { it.toEntityOutcome() })
            }
            TaskType.HYDRATION -> {
                val db = moshi.adapter(DbSharedTaskInformation.DbHydrationTask::class.java).fromJson(json)!!
                EntityBaseSpecificTask.EntityHydrationTask(toSharedTaskInformation(db))
            }
            // All eight assessment-style schemas share the observation shape. For example, a FLUID
            // task becomes an EntityObservationTask that carries its docTypeBid.
            TaskType.MUST, TaskType.NUTRITIONAL_SCREENING, TaskType.BRADEN_SCALE, TaskType.BOWEL_ASSESSMENT,
            TaskType.FALLS_RISK_ASSESSMENT_SCREENING, TaskType.WATERLOW_PRESSURE, TaskType.FLUID,
            TaskType.OBSERVATION -> {
                val db = moshi.adapter(DbSharedTaskInformation.DbObservationTask::class.java).fromJson(json)!!
                EntityBaseSpecificTask.EntityObservationTask(toSharedTaskInformation(db), db.docTypeBid)
            }
            else -> {
                // The else branch covers VISIT, NUTRITION and null schemas among others. The third
                // argument is always false here, and the care plan task bid is read with org.json,
                // so it is null when careplanInfo is missing.
                val db = moshi.adapter(DbSharedTaskInformation.DbGeneralTask::class.java).fromJson(json)!!
                EntityBaseSpecificTask.EntityGeneralTask(
                    toSharedTaskInformation(db), db.templateBid, false, JSONObject(json).optJSONObject("careplanInfo")?.optString("taskBid")
                )
            }
        }
    }

    /** The "result" object of a task JSON, null when the task has none or it can't be read. */
    private fun toTaskResult(type: TaskType?, json: String): TaskResult? {
        // A task without a "result" object returns null before any Moshi work. This JSONObject
        // call sits outside the try, so text that is not a JSON object still throws.
        val result = JSONObject(json).optJSONObject("result")?.toString() ?: return null
        val moshi = NetworkMoshiFactory.moshi
        return try {
            // Only NUTRITION uses the nutritional adapter, so NUTRITIONAL_SCREENING is read as a
            // general result.
            when (type) {
                TaskType.NUTRITION -> moshi.adapter(NetNutritionalTaskResult::class.java).fromJson(result)
                    ?.let { toNutritionalTaskResult(it) }
                TaskType.OUTCOMES_V2 -> moshi.adapter(NetOutcomeTaskResult::class.java).fromJson(result)
                    ?.let { toOutcomeTaskResult(it) }
                else -> moshi.adapter(NetGeneralTaskWithWitnessResult::class.java).fromJson(result)
                    ?.let { toGeneralTaskWithWitnessResult(it) }
            }
        } catch (e: Exception) {
            // A result that cannot be parsed looks the same to callers as a task with no result.
            null
        }
    }

    private suspend fun getExtractedTask(taskId: String): Either<SyncResult2, ExtractedTask> =
        try {
            // A missing row gives MissingFailure, while a read or parse error, including the
            // assertions in toSpecificTask, gives GenericFailure.
            localDataSource.getTaskById(taskId)?.let { Either.Right(toExtractedTask(it.toDomainTask())) }
                ?: Either.Left(SyncResult2.MissingFailure)
        } catch (e: Exception) {
            Either.Left(SyncResult2.GenericFailure(e, "Error reading task $taskId"))
        }

    /**
     * The value is written with apply, so it is visible at once in memory while the disk write
     * happens asynchronously.
     */
    private fun DateTime.store(key: String) = syncEtagPreferences.edit().putLong(key, millis).apply()

    /**
     * A key that was never written reads as 0, which is the Unix epoch, rather than null.
     */
    private fun readDate(key: String): DateTime = DateTime(syncEtagPreferences.getLong(key, 0L))

    /**
     * A basic visit asks for a single done task, and any other visit asks for a page of
     * DONE_TASKS_PAGE_SIZE tasks. The two positional nulls leave those request fields unset.
     */
    override suspend fun getDoneTaskList(
        officeBid: String,
        customerBid: String,
        filterType: DoneTaskListRequestFilterType,
        isBasicVisit: Boolean
    ): Either<SyncResult2, DoneTasksPage> = fetchDoneTasks(
        DoneTaskListRequest(
            officeBid, customerBid, filterType.templateBid, null,
            if (isBasicVisit) 1 else DONE_TASKS_PAGE_SIZE, null, filterType.snomedCode, filterType.taskBid,
            filterType.docTypeBid, filterType.schema, filterType.visitBid
        )
    )

    /**
     * This shares getExtractedTask's failures and keeps only the type-specific part.
     */
    override suspend fun getTaskById(taskRemoteId: String): Either<SyncResult2, EntityBaseSpecificTask> =
        getExtractedTask(taskRemoteId).map { it.specificTask }

    /**
     * A task that is not stored gives MissingFailure before the status is checked.
     */
    override suspend fun updateTaskStatus(taskRemoteId: String, status: String): Either<SyncResult2, Unit> {
        val task = localDataSource.getTaskById(taskRemoteId) ?: return Either.Left(SyncResult2.MissingFailure)
        // The string must equal a data-layer enum constant name exactly. For example, "DONE"
        // matches, while "done" gives a MessageFailure.
        val newStatus = com.draremex.passforcare.data.models.TaskStatus.entries.firstOrNull { it.name == status }
            ?: return Either.Left(SyncResult2.MessageFailure("Unknown task status $status"))
        // The new status is saved with locallyModified set, so a later sync keeps the local
        // change.
        localDataSource.insertTask(task.copy(status = newStatus, locallyModified = true))
        return Either.Right(Unit)
    }

    /** Deletes the stored tasks without local changes and returns how many were deleted. */
    override suspend fun countTasks(): Int {
        // Rows with local changes survive. For example, with 10 stored rows of which 3 are locally
        // modified, 7 are deleted and 7 is returned; with no rows it deletes nothing and returns
        // 0.
        val ids = localDataSource.queryTasks(DbTaskFilters()).filter { !it.locallyModified }.map { it.id }
        localDataSource.deleteTasksByIds(ids)
        return ids.size
    }

    /**
     * The request is mapped to its Net form and queued for startVisitHandler.
     */
    override suspend fun startVisit(request: StartVisitRequest): Either<SyncResult2, Unit> =
        enqueue(toNetStartVisitRequest(request), "StartVisitWorkType")

    /**
     * The request is mapped to its Net form and queued for startNonLeadVisitHandler.
     */
    override suspend fun startNonLeadVisit(request: StartNonLeadVisitRequest): Either<SyncResult2, Unit> =
        enqueue(toNetStartNonLeadVisitRequest(request), "StartNonLeadVisitWorkType")

    /** The row deleteTask removed last, which refreshTask puts back. */
    private var deletedTask: DbTask? = null

    /** Drops the task's cached copy and its stored row; a refreshTask of the same task right after puts the row back. */
    override suspend fun deleteTask(taskRemoteId: String) {
        // The cache entry goes first, so no cached copy outlives the row.
        taskCache.remove(taskRemoteId)
        // The row is read before it is deleted, and it is null when no row has this id. Only one
        // row is held, so a second deleteTask replaces the first saved row.
        deletedTask = localDataSource.getTaskById(taskRemoteId)
        localDataSource.deleteTaskById(taskRemoteId)
    }

    override suspend fun upsertTask(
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
    ): Either<SyncResult2, Unit> {
        // The check mode is matched by name, and an unknown name falls back to MANUAL. The booking
        // id is passed both as a Long and as the raw string, and the Long is null when the text is
        // not numeric, such as "B12".
        localDataSource.updateTaskStatusLegacy(
            taskId,
            careworker,
            DbVisitCheckMode.entries.firstOrNull { it.name == tagInMode.name } ?: DbVisitCheckMode.MANUAL,
            tagInMetaData,
            taskCompletionTime,
            domainToDataStatus(taskStatus),
            domainToDbCompletionStatus(taskCompletionStatus),
            tagInTime,
            bookingId?.toLongOrNull(),
            bookingId,
            bookingSource
        )
        // This method always returns Right; an exception from the data source is not caught here.
        return Either.Right(Unit)
    }

    /** The attempts in the "result" of a task JSON; empty when it has none. */
    override fun getTaskAttempts(visitRemoteId: String): MutableList<ITaskResult.Attempt?> {
        // The parameter is read as task JSON text. Text that is not valid JSON is caught and gives
        // an empty list, as does a missing "result" or "attempts".
        val attempts = try {
            JSONObject(visitRemoteId).optJSONObject("result")?.optJSONArray("attempts")
        } catch (e: Exception) {
            null
        } ?: return mutableListOf()
        // Entries that are not objects are skipped.
        return (0 until attempts.length()).mapNotNull { attempts.optJSONObject(it) }.map {
            // The date is read with getString outside the try, so an attempt without a parseable
            // "date" makes the whole method throw. A JSON null "reason" becomes null notes, and
            // every attempt is marked confirmed.
            ITaskResult.Attempt(
                careworkerId = it.optString("careworkerId"),
                careworkerBid = it.optString("careworkerBid"),
                careworkerDisplay = it.optString("careworkerDisplay"),
                date = DateTime.parse(it.getString("date")),
                notes = if (it.isNull("reason")) null else it.optString("reason"),
                isConfirmed = true
            )
        }.toMutableList()
    }

    override suspend fun getOfficeAdHocTasks(lastInsertId: String): Either<SyncResult2, OfficeAdHocTasks> =
        repositoryInvoker({ tasks ->
            OfficeAdHocTasks(tasks.map {
                OfficeAdhocLite(it.schema.toDomainTaskTypeFromNet(), it.docTypeBid, it.docTemplateVersionUuid, it.taskDisplay)
            })
        }, false) { remoteDataSource.getOfficeAdHocTasks(lastInsertId) }

    /**
     * The notes and the start time, as DateTime text, go into the request data, which is queued
     * for updateTaskNotesHandler.
     */
    override suspend fun updateTaskNotes(request: UpdateTaskNotesRequest): Either<SyncResult2, Unit> =
        enqueue(
            NetUpdateTaskNotesRequest(
                request.username, request.userUuid, request.officeBid, request.customerBid, request.taskId,
                NetUpdateTaskNotesRequest.RequestData(request.notes, request.start.toString())
            ),
            "UpdateTaskNotesWorkType"
        )

    /** Marks the task as changed locally (true) or not (false), so a sync doesn't replace it; a task deleteTask has just
     * removed is stored again first. */
    override suspend fun refreshTask(taskRemoteId: String, forceRefresh: Boolean) {
        // The saved row is taken and cleared in one step, so it is dropped even when the ids
        // differ. For example, deleteTask("a") followed by refreshTask("b") restores nothing, and
        // "a" can no longer be restored.
        deletedTask.also { deletedTask = null }?.takeIf { it.id == taskRemoteId }?.let { localDataSource.insertTask(it) }
        // forceRefresh becomes the sync state: 1 marks the task as locally changed, and 0 clears
        // the mark.
        setTaskDone(taskRemoteId, forceRefresh)
    }

    override suspend fun completeTask(
        taskEntity: CompleteTaskRequest,
        customerByRemoteId: Task?,
        taskByRemoteId: AdhocRequest?,
        saveDataToOnlyCache: Boolean
    ): Either<SyncResult2, Unit> {
        // The pending-upload marker is written first, so getTaskApi reports this task id as
        // pending even when only the cache is saved or queueing fails.
        pendingItemDataSource.insert(DbPendingTaskUpload(taskEntity.taskId, false))
        // The caller's updated Task is stored with its own locallyModified flag before anything is
        // queued.
        customerByRemoteId?.let { updateTask(it) }
        // In cache-only mode nothing is queued, and the pending marker stays.
        if (saveDataToOnlyCache) return Either.Right(Unit)
        // An AdhocRequest picks the ad hoc route; otherwise the plain request goes under the
        // residential work type, and completeResidentialTaskHandler converts it.
        return if (taskByRemoteId != null) {
            enqueue(toNetAdHocCompleteRequest(taskEntity, taskByRemoteId), "FinishAdHocTaskWorkType")
        } else {
            // The task data is serialized and then parsed into a JSONObject, so text that is not a
            // JSON object throws here instead of becoming a Left.
            enqueue(
                NetCompleteTaskRequest(
                    taskEntity.username, taskEntity.userUuid, taskEntity.officeBid, taskEntity.customerBid,
                    taskEntity.taskId, JSONObject(serializeTaskResult(taskEntity.taskData))
                ),
                "CompleteResidentialTaskWorkType"
            )
        }
    }

    override suspend fun fetchDoneTasks(request: DoneTaskListRequest): Either<SyncResult2, DoneTasksPage> =
        repositoryInvoker({ json: String -> toDoneTasksPage(json) }, false) {
            doTaskRequestForNetTaskDoneListResponse { RepositoryTaskGetDoneTasksListLambda(remoteDataSource, request)() }
        }

    /** Stores the task linked to the booking with the booking's id. */
    override suspend fun saveBooking(bookings: EntityBooking): Either<SyncResult2, Unit> {
        // The linked task is the first visit whose booking source and source id match; when there
        // is none, the result is MissingFailure.
        val task = getTaskForBooking(bookings) ?: return Either.Left(SyncResult2.MissingFailure)
        // The copy is given the original's json text, so the stored row keeps the task JSON that
        // toSpecificTask and toTaskResult read.
        updateTask(task.copy(bookingId = bookings.id.toString()).also { it.json = task.json })
        return Either.Right(Unit)
    }

    /**
     * The task's own locallyModified flag is kept, unlike insertTask, which clears it, and
     * removeTask, which sets it.
     */
    override suspend fun updateTask(task: Task) {
        localDataSource.insertTask(toTaskRecord(task, task.locallyModified))
    }

    /**
     * This incremental sync is the only server call here that passes true to repositoryInvoker.
     */
    override suspend fun syncTasks(request: TaskSyncRequest): Either<SyncResult2, TaskSyncResponse> =
        repositoryInvoker({ json: String -> toTaskSyncResponse(json) }, true) {
            doTaskRequestForNetTaskSyncResponse {
                // The domain sync request is copied field for field into the network request.
                remoteDataSource.getTasksSync(
                    NetTaskSyncRequest(
                        request.officeBid, request.prevEnd, request.newEnd, request.newStart, request.lastSync,
                        request.customerListHash
                    )
                )
            }
        }

    /**
     * A full sync sends only the office and the customer list hash, and its response is parsed the
     * same way as an incremental sync.
     */
    override suspend fun fullSyncTasks(request: TaskFullRequest): Either<SyncResult2, TaskSyncResponse> =
        repositoryInvoker({ json: String -> toTaskSyncResponse(json) }, false) {
            remoteDataSource.getTasksFull(NetTaskFullRequest(request.officeBid, request.customerListHash))
        }

    /** Stores the schedule (start, end, scheduled info) of each task id. */
    override suspend fun saveTaskOrder(taskIds: MutableMap<String?, TaskTimings>) {
        // The map is copied into a LinkedHashMap, which keeps the given map's iteration order; a
        // null key is passed along unchanged.
        localDataSource.updateTaskSchedule(LinkedHashMap(taskIds))
    }

    /**
     * This stores the sync date under its own key as epoch millis.
     */
    override fun setLastSyncDate(timestamp: DateTime) = timestamp.store(LAST_SYNC_DATE)

    override fun setForceFullSyncReason(reason: ForceFullTaskSyncReason?) {
        // A null reason is stored as NONE.
        customerPreferences.setForceFullSyncReason(reason ?: ForceFullTaskSyncReason.NONE)
    }

    /** The ids of the tasks whose completion is still waiting to be uploaded. */
    override fun getTaskApi(): Flow<Set<String>> =
        pendingItemDataSource.observeAll().map { uploads -> uploads.map { it.taskId }.toSet() }

    /** The tasks of the visit with the given id. */
    override suspend fun getTasksForCustomer(customerRemoteId: String): List<Task> =
        queryTasks(DbTaskFilters(taskVisitId = Filter.Selected(customerRemoteId)))

    /**
     * The database and the cache are cleared together, so the cache holds no tasks after this.
     */
    override suspend fun clearTasks() {
        localDataSource.deleteAllTasks()
        taskCache.clear()
    }

    /**
     * Each task keeps its own locallyModified flag when it is stored.
     */
    override suspend fun saveTasks(tasks: List<Task>) {
        localDataSource.insertTasks(tasks.map { toTaskRecord(it, it.locallyModified) })
    }

    /**
     * The default of -1 marks a missing key, and any negative value gives null, while 0 is
     * returned as a version.
     */
    override fun getTaskSyncVersion(): Long? =
        syncEtagPreferences.getLong(LAST_SYNC_MILLIS, -1L).takeIf { it >= 0 }

    /** The customer's done tasks, only those of the booking [request] when it is given. */
    override suspend fun getDoneTaskListPage(
        taskId: String,
        visitRemoteId: String,
        adHocVisit: DoneTaskListRequestFilterType,
        markNotifications: Boolean,
        request: String?
    ): Either<SyncResult2, DoneTasksPage> =
        getDoneTaskList(taskId, visitRemoteId, adHocVisit, markNotifications).map { page ->
            if (request == null) page
            else page.copy(tasks = page.tasks.copy(tasks = page.tasks.tasks.filter { it.task.bookingId == request }))
        }

    /**
     * This reads LAST_UPLOAD_TIME, and it is the epoch when the key was never set.
     */
    override fun getLastUploadTime(): DateTime = readDate(LAST_UPLOAD_TIME)

    override fun setLastSyncMillis(millis: Long) {
        // The raw millis are stored here, and getTaskSyncVersion reads them back.
        syncEtagPreferences.edit().putLong(LAST_SYNC_MILLIS, millis).apply()
    }

    /**
     * The server is called with a full URL, such as a page's next link, and the response is parsed
     * like the first page.
     */
    override suspend fun getDoneTasksByUrl(url: String): Either<SyncResult2, DoneTasksPage> =
        repositoryInvoker({ json: String -> toDoneTasksPage(json) }, false) {
            RepositoryTaskGetDoneTasksLambda(remoteDataSource, url)()
        }

    override suspend fun cancelVisit(visitRemoteId: CancelVisitRequest): Either<SyncResult2, Unit> {
        // The local cancel happens before queueing and is not undone when enqueue returns Left.
        localDataSource.cancelVisit(visitRemoteId.taskId)
        return enqueue(
            NetCancelVisitRequest(
                visitRemoteId.username, visitRemoteId.userUuid, visitRemoteId.officeBid, visitRemoteId.customerBid,
                visitRemoteId.taskId
            ),
            "CancelVisitWorkType"
        )
    }

    override suspend fun insertTask(task: Task) {
        // The task is stored as not locally modified, so a later sync may replace it.
        localDataSource.insertTask(toTaskRecord(task, false))
    }

    /**
     * This stores the upload time under LAST_UPLOAD_TIME, which getLastUploadTime reads.
     */
    override fun setLastUploadTime(timestamp: DateTime) = timestamp.store(LAST_UPLOAD_TIME)

    /**
     * This reads the done-task sync time, and it is the epoch when the key was never set.
     */
    override fun getLastDoneSync(): DateTime = readDate(LAST_DONE_SYNC)

    /**
     * This stores the done-task sync time under LAST_DONE_SYNC.
     */
    override fun setLastDoneSync(timestamp: DateTime) = timestamp.store(LAST_DONE_SYNC)

    /** Stores the task as changed locally, so a sync doesn't replace it. */
    override suspend fun removeTask(task: Task) {
        // The locallyModified flag is forced to true whatever the Task carries.
        localDataSource.insertTask(toTaskRecord(task, true))
    }

    /**
     * A stored task without a readable result gives Right(null), while a missing task gives
     * Left(MissingFailure).
     */
    override suspend fun getTaskVersion(taskId: String): Either<SyncResult2, TaskResult?> =
        getExtractedTask(taskId).map { it.taskResult }

    /**
     * The ids come with no filter, and each emitted list is copied into a new mutable list.
     */
    override fun observeTaskIds(): Flow<MutableList<String>> =
        localDataSource.observeTaskIds(DbTaskFilters()).map { it.toMutableList() }

    /**
     * Like updateTask, this keeps the task's own locallyModified flag.
     */
    override suspend fun saveTask(task: Task) {
        localDataSource.insertTask(toTaskRecord(task, task.locallyModified))
    }

    /**
     * The reason comes straight from the customer preferences store.
     */
    override fun getForceFullSyncReason(): ForceFullTaskSyncReason? = customerPreferences.getForceFullSyncReason()

    /** The task with its specific part and result. */
    override suspend fun getTaskStatus(status: String): Either<SyncResult2, ExtractedTask> = getExtractedTask(status)

    /**
     * This is the same mapped flow as observeTasksByQuery, getTaskDataSource and
     * observeTasksByCustomer.
     */
    override fun observeTasks(filters: EntityTaskFilters): Flow<List<Task>> = observeDomainTasks(filters)

    /** The stored tasks with local changes, which a sync must not replace. */
    override suspend fun getTaskIds(): List<Task> =
        localDataSource.queryTasks(DbTaskFilters()).filter { it.locallyModified }.map { it.toDomainTask() }

    /** The stored visit tasks started on the server and not changed on this device (a visit started here is). */
    override suspend fun getTaskCompletions(): List<Task> =
        localDataSource.queryTasks(
            DbTaskFilters(
                taskType = Filter.Selected(domainToDataTaskType(TaskType.VISIT)),
                status = Filter.Selected(domainToDataStatus(TaskStatus.STARTED))
            )
        ).filter { !it.locallyModified }.map { it.toDomainTask() }

    /**
     * This reads LAST_SYNC_DATE, and it is the epoch when the key was never set.
     */
    override fun getLastSyncDate(): DateTime = readDate(LAST_SYNC_DATE)

    /**
     * The taskId parameter filters on the visit id, so this returns the tasks of one type within
     * that visit.
     */
    override suspend fun getTasksByType(taskId: String, type: TaskType): List<Task> =
        queryTasks(
            DbTaskFilters(
                taskType = Filter.Selected(domainToDataTaskType(type)),
                taskVisitId = Filter.Selected(taskId)
            )
        )

    /**
     * The request is mapped and queued for finishNonLeadVisitHandler.
     */
    override suspend fun finishNonLeadVisit(request: FinishNonLeadVisitRequest): Either<SyncResult2, Unit> =
        enqueue(toNetFinishNonLeadVisitRequest(request), "FinishNonLeadVisitWorkType")

    /**
     * The request is mapped and queued for finishVisitHandler.
     */
    override suspend fun finishVisit(request: FinishVisitRequest): Either<SyncResult2, Unit> =
        enqueue(toNetFinishVisitRequest(request), "FinishVisitWorkType")

    /**
     * No done visit gives null, and when end times tie, maxByOrNull keeps the first such visit in
     * the list.
     */
    override suspend fun getLastDoneVisitForBooking(bookingRemoteId: String): Task? =
        getVisitsForBooking(bookingRemoteId).filter { it.status == TaskStatus.DONE }.maxByOrNull { it.end }

    /**
     * All tasks of the booking are loaded, and then only VISIT rows are kept.
     */
    override suspend fun getVisitsForBooking(bookingRemoteId: String): List<Task> =
        localDataSource.getTasksByBookingId(bookingRemoteId).map { it.toDomainTask() }.filter { it.schema == TaskType.VISIT }

    /**
     * The task data must be JSON object text; otherwise JSONObject throws before enqueue can turn
     * the error into a Left.
     */
    override suspend fun completeAdhocTask(
        request: CompleteAdHocTaskRequest,
        postEntityType: PostEntityType
    ): Either<SyncResult2, Unit> = enqueue(
        NetCompleteAdHocTaskRequest(
            request.username, request.userUuid, request.taskId, request.officeBid, request.customerBid,
            JSONObject(request.taskData)
        ),
        "FinishAdHocTaskWorkType"
    )

    /**
     * The request is mapped and queued under the shared residential work type.
     */
    override suspend fun completeResidentialTask(request: CompleteResidentialTaskRequest): Either<SyncResult2, Unit> =
        enqueue(toNetResidentialCompleteRequest(request), "CompleteResidentialTaskWorkType")

    /**
     * The bound is inclusive: a task starting exactly at dateTime is returned, and one starting a
     * millisecond earlier is not.
     */
    override suspend fun getTasksSince(dateTime: DateTime): List<Task> =
        queryTasks(DbTaskFilters()).filter { !it.start.isBefore(dateTime) }

    /** Deletes the done tasks that another task duplicates and returns how many were deleted. */
    override suspend fun deleteDoneTasksWithDuplicate(): Int {
        // Only DONE rows with a non-null duplicatedBy match. For example, a DONE row and a STARTED
        // row that are both marked as duplicated give 1.
        val ids = localDataSource.queryTasks(DbTaskFilters())
            .filter { it.duplicatedBy != null && it.status == com.draremex.passforcare.data.models.TaskStatus.DONE }
            .map { it.id }
        localDataSource.deleteTasksByIds(ids)
        return ids.size
    }

    /**
     * Every task is stored as not locally modified, whatever its own flag says.
     */
    override suspend fun insertAll(tasks: List<Task>) {
        localDataSource.insertTasks(tasks.map { toTaskRecord(it, false) })
    }

    /**
     * The query is converted to DB filters and returns mapped domain tasks.
     */
    override suspend fun getTasks(query: TaskQuery): List<Task> = queryTasks(query.toDbTaskFilters())

    override fun getTasksFlow(query: TaskQuery): FlowWrapper =
        FlowWrapper(localDataSource.observeTasks(query.toDbTaskFilters()), 0)

    override fun observeTasksByQuery(query: TaskQuery): Flow<List<Task>> = observeDomainTasks(query)

    /**
     * This is the Either form of getTaskByRemoteId, with a missing row given as MissingFailure
     * instead of null.
     */
    override suspend fun getTask(taskId: String): Either<SyncResult2, Task> =
        localDataSource.getTaskById(taskId)?.let { Either.Right(it.toDomainTask()) } ?: Either.Left(SyncResult2.MissingFailure)

    override suspend fun getTaskByRemoteId(taskId: String): Task? = localDataSource.getTaskById(taskId)?.toDomainTask()

    override fun getTaskDataSource(filters: EntityTaskFilters): Flow<List<Task>> = observeDomainTasks(filters)

    override fun observeTasksByCustomer(filters: EntityTaskFilters): Flow<List<Task>> = observeDomainTasks(filters)

    /**
     * Only the first matching visit is returned, in the data source's order.
     */
    override suspend fun getTaskForBooking(booking: EntityBooking): Task? =
        queryTasks(
            DbTaskFilters(
                taskType = Filter.Selected(domainToDataTaskType(TaskType.VISIT)),
                bookingSource = Filter.Selected(booking.source),
                bookingSourceId = Filter.Selected(booking.sourceId)
            )
        ).firstOrNull()

    /** True when a stored visit of the booking is not done yet. */
    override suspend fun hasAvailableTask(source: String, sourceId: String): Boolean =
        queryTasks(
            DbTaskFilters(
                taskType = Filter.Selected(domainToDataTaskType(TaskType.VISIT)),
                bookingSource = Filter.Selected(source),
                bookingSourceId = Filter.Selected(sourceId)
            )
        ).any { it.status != TaskStatus.DONE }

    /** True when the visit's result names a careworker other than the supporter. */
    override suspend fun isVisitTakenByOther(visitTaskId: String, supporterCareworkerBid: String): Boolean {
        // A missing row or a null json gives false.
        val json = localDataSource.getTaskById(visitTaskId)?.json ?: return false
        // optString returns an empty string for a missing key, and orEmpty covers a missing result
        // object, so both cases read as "no careworker".
        val careworkerBid = JSONObject(json).optJSONObject("result")?.optString("careworkerBid").orEmpty()
        // For example, a result careworker "cw1" and a supporter "cw2" give true, while an empty
        // careworkerBid always gives false.
        return careworkerBid.isNotEmpty() && careworkerBid != supporterCareworkerBid
    }

    override suspend fun setTaskDone(taskId: String, done: Boolean) {
        // The sync state takes only 1 or 0 here; refreshTask and discardTask also write it.
        localDataSource.updateSyncState(if (done) 1 else 0, taskId)
    }

    /**
     * This stores the full-sync time under its own key as epoch millis.
     */
    override suspend fun setLastFullSync(time: DateTime) = time.store(LAST_FULL_SYNC)

    /**
     * This stores the sync time under LAST_SYNC_TIME as epoch millis.
     */
    override suspend fun setLastSyncTime(time: DateTime) = time.store(LAST_SYNC_TIME)

    /** Marks the task as no longer changed locally, so the next sync replaces it. */
    override suspend fun discardTask(task: Task) {
        // A task with a null id is skipped without any write.
        task.id?.let { localDataSource.updateSyncState(0, it) }
    }

    override suspend fun areAnyTasksInVisitComplete(
        visitTaskId: String,
        serviceType: TaskType?
    ): Either<SyncResult2, Boolean> = try {
        // A null serviceType means the type filter is not selected, so tasks of every type in the
        // visit are read.
        val tasks = queryTasks(
            DbTaskFilters(
                taskVisitId = Filter.Selected(visitTaskId),
                taskType = serviceType?.let { Filter.Selected(domainToDataTaskType(it)) }
                    ?: Filter.NotSelected(com.draremex.passforcare.data.models.TaskType::class.java)
            )
        )
        // VISIT rows are left out, so only a done subtask counts. For example, a visit that is
        // itself DONE with no done subtasks gives false.
        Either.Right(tasks.any { it.schema != TaskType.VISIT && it.status == TaskStatus.DONE })
    } catch (e: Exception) {
        // A query error becomes a Left that names the visit, rather than being thrown to the
        // caller.
        Either.Left(SyncResult2.GenericFailure(e, "Error reading the tasks of visit $visitTaskId"))
    }

    /**
     * The keys name the epoch-millis entries in syncEtagPreferences, and DONE_TASKS_PAGE_SIZE is
     * the page size getDoneTaskList asks for when the visit is not basic.
     */
    companion object {
        private const val LAST_SYNC_DATE = "task_last_sync_date"
        private const val LAST_UPLOAD_TIME = "task_last_upload_time"
        private const val LAST_DONE_SYNC = "task_last_done_sync"
        private const val LAST_FULL_SYNC = "task_last_full_sync"
        private const val LAST_SYNC_TIME = "task_last_sync_time"
        private const val LAST_SYNC_MILLIS = "task_last_sync_millis"
        private const val DONE_TASKS_PAGE_SIZE = 20
    }
}
