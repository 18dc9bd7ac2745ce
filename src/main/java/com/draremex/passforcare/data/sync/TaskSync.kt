/*
 * Keeps the local task store in step with the server's task lists. sync is the entry point: it
 * falls back to fullSync when a full sync is forced or no sync date is stored. Otherwise it sends
 * a request whose window comes from stored timestamps, then, depending on the response mode, runs
 * the full merge in processSyncResponse or the narrower partialSync. Both paths sort each returned
 * task into a TaskMergeResult through mergeTask, write chosen buckets through TaskRepository,
 * refresh visit-in-progress state, log a summary and report a task_sync analytics event. The
 * timestamps written after a response is processed are the ones the next sync reads to build its
 * window.
 */
package com.draremex.passforcare.data.sync

import arrow.core.Either
import com.draremex.passforcare.domain.datasource.IDataSourceCustomerPreferences.Companion.ForceFullTaskSyncReason
import com.draremex.passforcare.domain.entities.ScheduledInfo
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskFullRequest
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskSyncRequest
import com.draremex.passforcare.domain.entities.TaskSyncResponse
import com.draremex.passforcare.domain.entities.TaskTimings
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.IDataSourceDiagnostics
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import com.draremex.passforcare.domain.repositories.TaskQuery
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.logNonStandardResponse
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import kotlinx.coroutines.flow.first
import org.joda.time.DateTime
import org.json.JSONException

/**
 * Needs a stored user bid, because every processed response ends in
 * updateVisitInProgressBasedOnLatestTaskStatuses, which force-unwraps getUserBid.
 * syncResponseHandler receives each processed response after the task writes.
 */
class TaskSync(private val localUserRepositoryInterface: LocalUserRepositoryInterface,
               private val syncResponseHandler: OwnerTemplatesSync,
               private val taskRepository: TaskRepository,
               private val logger: LoggerRepository,
               private val diagnostics: IDataSourceDiagnostics,
               private val repositoryCustomer: CustomerRepository,
               private val repositoryAnalytics: ProcessRepository,
               private val repositorySystemClock: SyncStatusStore,
               private val updateVisitInProgressBasedOnLatestTaskStatuses: UpdateVisitInProgressBasedOnLatestTaskStatuses) {


    /**
     * Returns true only when the server answered with data and it was merged; a missing office bid
     * or any failed response returns false without touching stored tasks or sync timestamps.
     */
    suspend fun fullSync(): Boolean {
        val officeBid = localUserRepositoryInterface.getOfficeBid()
        if (officeBid == null) {
            logger.logInfo(this::class.java.name, "Error getting office bid to start full sync")
            return false
        }
        val hash = repositoryCustomer.getStoredBidsHash()
        val request = TaskFullRequest(officeBid, hash)
        when (val data = taskRepository.syncFullTasks(request)) {
            is Either.Right -> {
                processSyncResponse(data.value)
                return true
            }

            is Either.Left -> {
                val x = data.value
                // Timeouts go through handleNonStandardResponse, which logs the message and
                // exception; every other failure is logged by logNonStandardResponse instead.
                if (!(x is SyncResult2.TimeoutFailure)) {
                    logNonStandardResponse(logger, this::class.java.name, x, "")
                    return false
                } else {
                    handleNonStandardResponse(x)
                    return false
                }
            }
        }
    }

    /**
     * Runs the full merge pipeline, then records the response's timestamps, resets the forced-sync
     * reason to NONE and stores the sync interval, so a later sync() can take the partial path.
     * Called from fullSync, and from sync when the response mode is VIEW or missing.
     */
    private suspend fun processSyncResponse(response: TaskSyncResponse) {
        val startSync = System.currentTimeMillis()
        val forceReason = taskRepository.getForceFullSyncReason()
        // A null reason counts as an ordinary full sync, so the when covers every enum value
        // without an else.
        val syncType = when (forceReason) {
            ForceFullTaskSyncReason.NONE, null -> TaskSyncType.FULL
            ForceFullTaskSyncReason.CUSTOMER_LIST_CHANGED -> TaskSyncType.CUSTOMER_UPDATED
            ForceFullTaskSyncReason.FORCED_ONLINE_LOGIN -> TaskSyncType.FORCED_ONLINE_LOGIN
            ForceFullTaskSyncReason.OFFICE_CHANGE -> TaskSyncType.OFFICE_CHANGE
            ForceFullTaskSyncReason.FINISHED_VISIT_WITH_DUPLICATE -> TaskSyncType.FINISHED_VISIT_WITH_DUPLICATE
        }
        // The value here is taskRepository.countTasks(), or 0 if that throws, and it is reported
        // as the Deleted figure in the summary.
        var deletedTasks = deleteNotLocallyModified()
        // Only a sync forced by finishing a visit with a duplicate also removes done tasks that
        // have duplicates; that count is added to the deleted total.
        if (syncType == TaskSyncType.FINISHED_VISIT_WITH_DUPLICATE) {
            deletedTasks += deleteDoneTasksWithDuplicate()
        }
        // Set early here, then overwritten at the end of this method with response.now or the
        // current time.
        response.start?.let { taskRepository.setLastSyncDate(it) }
        // Stays null, so the out-of-view count in the summary is 0.
        val tasksOutOfView: List<Task>? = null
        // The same stored collection serves as both existingTasks and taskIds in mergeTask, so in
        // a full sync no incoming task lands in tasksToUpdate.
        val tasks = taskRepository.getTaskIds()
        val tasksGroupedByBid = tasks.toSet()
        // Calculate tasks to add, delete, update
        val logData = TaskMergeResult()
        response.tasks?.forEach { t: Task ->
            t.mergeTask(tasks, tasksGroupedByBid, logData)
        }
        // Only adds, duplicates and schedule changes are written in this pass; tasksToUpdate and
        // tasksToDelete appear only in the summary.
        if (logData.tasksToAdd.isNotEmpty()) {
            // Each write has its own try, so an IllegalStateException from one is logged under its
            // own diagnostics tag and the next write still runs.
            try {
                taskRepository.insertAll(logData.tasksToAdd.toList())
            } catch (e: IllegalStateException) {
                diagnostics.logIse("fullTaskSyncInsert", e)
            }
        }
        if (logData.tasksWithDuplicate.isNotEmpty()) {
            try {
                taskRepository.insertAll(logData.tasksWithDuplicate.toList())
            } catch (e: IllegalStateException) {
                diagnostics.logIse("fullTaskSyncDuplicateUpdate", e)
            }
        }
        if (logData.tasksToUpdateSchedule.isNotEmpty()) {
            try {
                // Keyed by task id, so two updates for the same id keep only the last one
                // iterated; a null id is a usable key too.
                val timingsMap = mutableMapOf<String?, TaskTimings>().apply {
                    for (update in logData.tasksToUpdateSchedule) {
                        this[update.task.id] = TaskTimings(
                            start = update.task.start,
                            end = update.task.end,
                            scheduledInfo = update.scheduledInfo,
                        )
                    }
                }
                taskRepository.saveTaskOrder(timingsMap)
            } catch (e: IllegalStateException) {
                diagnostics.logIse("fullTaskSyncScheduleUpdate", e)
            }
        }
        // Runs after the writes so visit state reflects the merged statuses.
        updateVisitInProgressBasedOnLatestTaskStatuses()

        val finishSync = System.currentTimeMillis()
        // Measures merge and writes only, not the network request.
        val syncDuration = finishSync - startSync
        val customerHash = repositoryCustomer.getStoredBidsHash()
        logSyncSummary(startSync, finishSync, syncType, customerHash, tasksOutOfView, logData, deletedTasks, tasks)
        reportAnalytics(syncType, syncDuration)
        syncResponseHandler.sync(response)
        taskRepository.setLastUploadTime(DateTime.now())
        response.end?.let { taskRepository.setLastFullSync(it) }
        // The next partial sync moves this window (read by getLastDoneSync) on by the time since this sync
        response.start?.let { taskRepository.setLastDoneSync(it) }
        // Falls back to the device clock when the server sends no now; sync() measures the next
        // window's offset from this value.
        taskRepository.setLastSyncDate(response.now ?: DateTime.now())
        repositoryCustomer.updateStoredCustomerBidsHash("Task full sync")
        taskRepository.setForceFullSyncReason(ForceFullTaskSyncReason.NONE)
        taskRepository.setLastSyncMillis(repositorySystemClock.getSyncIntervalMillis())
    }

    /**
     * Builds a multi-line report: a header with type, hash and duration, five count lines, then
     * one labelled block per non-empty list. For example startSync 1000 and finishSync 1250 give
     * "in 250ms".
     */
    private suspend fun logSyncSummary(startSync: Long,
                                       finishSync: Long,
                                       syncType: TaskSyncType,
                                       customerHash: String?,
                                       tasksOutOfViewIds: List<Task>?,
                                       log: TaskMergeResult,
                                       tasksToDeleteCount: Int,
                                       tasksWithLocalChanges: Collection<Task>?) {
        val syncTypeDescription: String = syncType.value
        val newTasksToUpdateCount = log.tasksToAdd.size
        val existingTasksToUpdate = log.tasksToUpdate.size
        // Null collections count as 0.
        val tasksOutOfViewCount: Int = tasksOutOfViewIds?.size ?: 0
        val tasksWithLocalChangesCount = tasksWithLocalChanges?.size ?: 0
        val startDateTime = DateTime(startSync)
        // Local time without zone or milliseconds.
        val readableDateTime = startDateTime.toString("yyyy-MM-dd'T'HH:mm:ss")
        // trimMargin strips each line up to and including its leading '|', so the indented text
        // starts at the margin.
        val syncSummary = """
        |Finished $syncTypeDescription sync (with customer hash: [$customerHash]) in """.trimMargin() +
                "" + (finishSync - startSync) + "ms (started at $readableDateTime).\n" +
                """
            |Added: $newTasksToUpdateCount
            |Updated: $existingTasksToUpdate
            |Deleted: $tasksToDeleteCount
            |Out of view (removed): $tasksOutOfViewCount
            |Locally modified: $tasksWithLocalChangesCount
        """.trimMargin()
        // Each block is skipped when its list is empty, so a sync with no changes logs only the
        // summary.
        val logMessage = buildString {
            append(syncSummary)
            if (log.tasksToAdd.isNotEmpty())
                appendLine().appendLabelAndBidList("Added task IDs:",
                    log.tasksToAdd.joinToString { describeTask(it) })
            if (log.tasksToUpdate.isNotEmpty()) {
                appendLine().appendLabelAndBidList("Updated task IDs:",
                    log.tasksToUpdate.joinToString { describeTask(it) })
            }
            if (log.tasksToUpdateSchedule.isNotEmpty()) {
                appendLine().appendLabelAndBidList("Updated due to schedule change:",
                    log.tasksToUpdateSchedule.joinToString { describeTask(it.task) })
            }
            if (log.tasksToDelete.isNotEmpty()) {
                appendLine().appendLabelAndBidList("Deleted task IDs:",
                    log.tasksToDelete.joinToString { describeTask(it) })
            }
            if (log.tasksWithDuplicate.isNotEmpty()) {
                appendLine().appendLabelAndBidList("Tasks with duplicates:",
                    log.tasksWithDuplicate.joinToString { describeTask(it) })
            }
            if (tasksOutOfViewIds != null && tasksOutOfViewIds.isNotEmpty()) {
                appendLine().appendLabelAndBidList("Out of view task IDs: ",
                    tasksOutOfViewIds.joinToString { describeTask(it) })
            }
            if (tasksWithLocalChanges != null && tasksWithLocalChanges.isNotEmpty()) {
                appendLine().appendLabelAndBidList("Excluding locally modified task IDs:",
                    tasksWithLocalChanges.joinToString { describeTask(it) })
            }
        }

        logger.logError(this::class.java.name, logMessage)
    }

    /**
     * Writes label, items and a closing period with no separator; describeTask starts each item
     * with a newline, so items appear below the label, joined by joinToString's default ", ".
     */
    private fun StringBuilder.appendLabelAndBidList(label: String, items: String): StringBuilder {
        this
            .append("$label$items")
            .append(".")
        return this
    }

    /**
     * Applies a response in a non-VIEW mode: unlike processSyncResponse it deletes tasks marked
     * DELETED, inserts both new and updated tasks, and updates duplicates one by one. It leaves
     * the forced-sync reason and the response timestamps to sync(), which writes them afterwards.
     */
    private suspend fun partialSync(
        response: TaskSyncResponse,
        start: DateTime,
        customerHash: String?,
    ) {
        val startSync = System.currentTimeMillis()
        // Takes only the first emission of the query flow, a snapshot of stored tasks used to tell
        // updates from additions.
        val existingTasks = taskRepository.observeTasksByQuery(TaskQuery()).first()
        // start is the shifted done-window end computed in sync(); sync() later overwrites this
        // date with the response's now.
        taskRepository.setLastSyncDate(start)
        // Stays null, so the out-of-view line reports 0.
        val timeRangeStart: List<Task>? = null
        val tasksGroupedByBid = taskRepository.getTaskIds().toSet()
        val log = TaskMergeResult()
        (response.tasks ?: emptyList()).forEach { t: Task ->
            t.mergeTask(existingTasks, tasksGroupedByBid, log)
        }
        try {
            // Tasks without an id are skipped. The whole loop sits in one try, so an
            // IllegalStateException stops the remaining deletions.
            val tasksToDeleteUids = log.tasksToDelete.mapNotNull(Task::id)
            tasksToDeleteUids.forEach { taskRepository.deleteTask(it) }
        } catch (e: IllegalStateException) {
            diagnostics.logIse("partialTaskSyncDelete", e)
        }

        // All three writes share one try: an IllegalStateException from an insert skips the
        // duplicate updates and the timing save.
        try {
            (log.tasksToAdd + log.tasksToUpdate).forEach { x ->
                taskRepository.insertTask(x)
            }

            log.tasksWithDuplicate.forEach { t: Task ->
                taskRepository.updateTask(t)
            }


            val timingsMap = mutableMapOf<String?, TaskTimings>().apply {
                for (update in log.tasksToUpdateSchedule) {
                    this[update.task.id] = TaskTimings(
                        start = update.task.start,
                        end = update.task.end,
                        scheduledInfo = update.scheduledInfo,
                    )
                }
            }
            // Called even when the map is empty.
            taskRepository.saveTaskOrder(timingsMap)
        } catch (e: IllegalStateException) {
            diagnostics.logIse("partialTaskSyncInsert", e)
        }
        updateVisitInProgressBasedOnLatestTaskStatuses()

        val endSync = System.currentTimeMillis()
        val syncTime = endSync - startSync
        val syncType = TaskSyncType.PARTIAL
        // The stored task set is passed as the locally modified collection, so that line reports
        // the number of stored tasks.
        logSyncSummary(startSync, endSync, syncType, customerHash, timeRangeStart, log,
            log.tasksToDelete.size, tasksGroupedByBid)
        reportAnalytics(syncType, syncTime)
    }

    /**
     * Reports whole seconds rounded down with a floor of 1: 450 ms reports 1, 2999 ms reports 2.
     * The raw milliseconds only appear in the warning log.
     */
    private suspend fun reportAnalytics(syncType: TaskSyncType, duration: Long) {
        var reportedDuration = duration / 1000
        if (reportedDuration < 1) {
            reportedDuration = 1
        }
        logger.logWarning(this::class.java.name,
            "Reporting analytics for sync type: ${syncType}; duration: ${duration}(ms); reportedDuration: ${reportedDuration}(s)")
        val metadata = listOf(
            "type" to syncType.value,
            "duration" to reportedDuration.toString(),
        )
        repositoryAnalytics.logEvent("task_sync", metadata)
    }

    /**
     * Thrown by sync() when a sync date is stored but the last done sync or last upload time is
     * not.
     */
    class IncorrectUsageException : Exception("Partial sync should only be called after initial sync is completed")

    /**
     * Returns true once a response is processed, false on a missing office bid or failed request;
     * a forced or first sync returns fullSync's result.
     */
    suspend fun sync(): Boolean {
        val forcedFullSyncType = taskRepository.getForceFullSyncReason()
        /**
         * A null reason also differs from NONE, so it forces a full sync too.
         */
        if (ForceFullTaskSyncReason.NONE != forcedFullSyncType) {
            logger.logWarning(this::class.java.name, "Forcing full task sync because: ${forcedFullSyncType?.name}")
            return fullSync()
        }
        // The store gives the epoch when nothing was stored
        val lastSyncTime = taskRepository.getLastSyncDate().takeIf { it.millis > 0 }
        /**
         * With no usable last sync date there is no window to shift, so a full sync runs instead.
         */
        if (lastSyncTime == null) {
            return fullSync()
        }
        val officeBid = localUserRepositoryInterface.getOfficeBid()
        if (officeBid == null) {
            logger.logInfo(this::class.java.name, "Error getting office bid to start sync")
            return false
        }
        val startDate = taskRepository.getLastDoneSync() ?: throw IncorrectUsageException()
        val endDate = taskRepository.getLastUploadTime() ?: throw IncorrectUsageException()
        val now = DateTime.now()
        /**
         * Time since the last sync; both window ends move forward by it. Example: last sync 10:00
         * and now 10:15 give 15 minutes, so a last done sync of 09:00 becomes a doneEnd of 09:15.
         */
        val offset = now.millis - lastSyncTime.millis

        val doneEnd = startDate.plus(offset)
        val localEnd = endDate.plus(offset)
        val syncStartMillis = System.currentTimeMillis()
        val customerHash = repositoryCustomer.getStoredBidsHash()
        /**
         * Dates go out as local time without zone: stored upload time, shifted upload time,
         * shifted done end, and the last sync date.
         */
        val request = TaskSyncRequest(
            officeBid,
            endDate.toString("yyyy-MM-dd'T'HH:mm:ss"),
            localEnd.toString("yyyy-MM-dd'T'HH:mm:ss"),
            doneEnd.toString("yyyy-MM-dd'T'HH:mm:ss"),
            lastSyncTime.toString("yyyy-MM-dd'T'HH:mm:ss"),
            customerHash
        )
        val response = taskRepository.syncTasks(request)
        /**
         * Covers only the network call.
         */
        val syncDuration = System.currentTimeMillis() - syncStartMillis
        logger.logWarning(this::class.java.name, "Sync request completed in ${syncDuration}ms")
        when (response) {
            is Either.Left -> {
                // Every failure, timeouts included, goes through handleNonStandardResponse; stored
                // dates and the sync interval stay unchanged, so the next call starts from the
                // same stored values.
                handleNonStandardResponse(response.value)
                return false
            }
            is Either.Right -> {
                val taskData = response.value
                logger.logWarning(this::class.java.name, "Processing response")
                // A missing mode is treated as VIEW, which runs the full merge pipeline.
                val resMode = taskData.mode ?: TaskSyncResponse.Mode.VIEW
                if (resMode == TaskSyncResponse.Mode.VIEW) {
                    processSyncResponse(taskData)
                } else {
                    partialSync(taskData, doneEnd, customerHash)
                }
                // These steps follow either path and advance the stored window from the response.
                syncResponseHandler.sync(taskData)
                taskRepository.setLastUploadTime(DateTime.now())
                taskData.end?.let { taskRepository.setLastFullSync(it) }
                taskData.start?.let { taskRepository.setLastDoneSync(it) }
                // now was captured before the request and is used when the server sends none.
                taskRepository.setLastSyncDate(taskData.now ?: now)
            }
        }
        /**
         * Only reached after a successful response; the failure branch returns first.
         */
        taskRepository.setLastSyncMillis(repositorySystemClock.getSyncIntervalMillis())
        return true
    }

    /**
     * An etag match (NoChangeFailure) is logged only as a warning; any other failure logs its
     * message and, when present, its exception.
     */
    suspend fun handleNonStandardResponse(x: SyncResult2) {
        if (x is SyncResult2.NoChangeFailure) {
            logger.logWarning(this::class.java.name, "Nothing to sync, as etag matches")
        } else {
            logger.logMessage(this::class.java.name, "Sync request failed: ${x.message}")
            x.exception?.let { logger.logException(this::class.java.name, it) }
        }
    }

    private suspend fun updateVisitInProgressBasedOnLatestTaskStatuses() {
        // Throws NullPointerException when no user bid is stored, which aborts the calling sync
        // before its summary and timestamps are written.
        val userBid = localUserRepositoryInterface.getUserBid()!!
        updateVisitInProgressBasedOnLatestTaskStatuses.update(userBid)
    }

    /**
     * Returns the repository's task count, or 0 when countTasks throws IllegalStateException,
     * which is logged under fullTaskSyncDelete.
     */
    private suspend fun deleteNotLocallyModified(): Int {
        var deletedTasks = 0
        try {
            deletedTasks = taskRepository.countTasks()
        } catch (e: IllegalStateException) {
            diagnostics.logIse("fullTaskSyncDelete", e)
        }
        return deletedTasks
    }

    /**
     * Returns how many done tasks with duplicates the repository removed, or 0 after logging an
     * IllegalStateException.
     */
    private suspend fun deleteDoneTasksWithDuplicate(): Int {
        var doneTasksWithDuplicate = 0
        try {
            doneTasksWithDuplicate = taskRepository.deleteDoneTasksWithDuplicate()
        } catch (e: IllegalStateException) {
            diagnostics.logIse("fullTaskSyncDuplicateDelete", e)
        }
        return doneTasksWithDuplicate
    }

    /**
     * Buckets filled by mergeTask for one response. Being sets, they hold equal tasks once, so an
     * identical task sent twice is written once.
     */
    internal data class TaskMergeResult(
        val tasksToAdd: MutableSet<Task> = mutableSetOf(),
        val tasksToUpdate: MutableSet<Task> = mutableSetOf(),
        val tasksToUpdateSchedule: MutableSet<ScheduleInfoUpdate> = mutableSetOf(),
        val tasksToDelete: MutableSet<Task> = mutableSetOf(),
        val tasksWithDuplicate: MutableSet<Task> = mutableSetOf(),
    )

    /**
     * A stored task carrying its new start and end, plus the lead times that changed, or null when
     * only the task times moved.
     */
    data class ScheduleInfoUpdate(
        val task: Task,
        val scheduledInfo: ScheduledInfo?,
    )

    companion object {
        // Helper methods
        private fun Task.mergeTask(
            existingTasks: List<Task>,
            taskIds: Set<Task>,
            log: TaskMergeResult,
        ) {
            // Sorts the receiver, an incoming task, into the log's buckets. existingTasks decides
            // update versus add; taskIds decides whether the task is already stored, in which case
            // only schedule changes are recorded.
            val existingIds = existingTasks.map { x -> x.id }.toSet()
            val isExistingTask = taskIds.map { x -> x.id }.contains(id)
            // externalDuplicate is the stored task this one duplicates; internalDuplicate is the
            // stored task named by that task's visitTaskId.
            val externalDuplicate = existingTasks.firstOrNull { x -> x.id == duplicateOf }
            val internalDuplicate = existingTasks.firstOrNull { x -> x.id == externalDuplicate?.visitTaskId }

            if (isExistingTask) {
                // If the task exists, record a schedule update when its times differ from the stored ones
                val storedTask = taskIds.firstOrNull { x -> id == x.id }
                if (storedTask != null) {
                    var scheduleChanged = false
                    // Times compare by millis, so the same instant in another zone is not a
                    // change; an unchanged side keeps the stored DateTime.
                    val newStart = if (start.millis != storedTask.start.millis) {
                        scheduleChanged = true
                        start
                    } else {
                        storedTask.start
                    }
                    val newEnd = if (end.millis != storedTask.end.millis) {
                        scheduleChanged = true
                        end
                    } else {
                        storedTask.end
                    }
                    var scheduledInfo: ScheduledInfo? = null
                    val newLead = leadScheduledInfo
                    val storedLead = storedTask.leadScheduledInfo
                    // Lead times are compared only when both tasks carry lead info; if either
                    // lacks it, only the task times count.
                    if (newLead != null && storedLead != null) {
                        // DateTime.parse throws on unreadable lead times. Only the JSONException
                        // from building ScheduledInfo is caught. A lead time may be absent (null).
                        val leadStart = newLead.start?.let { DateTime.parse(it) }
                        val leadEnd = newLead.end?.let { DateTime.parse(it) }
                        val storedLeadStart = storedLead.start?.let { DateTime.parse(it) }
                        val storedLeadEnd = storedLead.end?.let { DateTime.parse(it) }
                        // A side is reported only when it differs. Example: stored lead start
                        // 09:00, new 09:30, equal ends give ScheduledInfo with the 09:30 start and
                        // a null end. A new null against a stored value also yields null, so a
                        // removed lead time is not reported.
                        val changedStart = if (leadStart?.millis == storedLeadStart?.millis) null else leadStart
                        val changedEnd = if (leadEnd?.millis == storedLeadEnd?.millis) null else leadEnd
                        if (changedStart != null || changedEnd != null) {
                            scheduledInfo = try {
                                ScheduledInfo(changedStart?.toString(), changedEnd?.toString())
                            } catch (e: JSONException) {
                                null
                            }
                        }
                    }
                    // The update copies the stored task, so only start and end come from the
                    // incoming task; its other fields are not applied here.
                    if (scheduledInfo != null || scheduleChanged) {
                        log.tasksToUpdateSchedule.add(
                            ScheduleInfoUpdate(storedTask.copy(start = newStart, end = newEnd), scheduledInfo))
                    }
                }
            }
            // Applies when the stored duplicated task points through visitTaskId to a stored task
            // that is not DONE; that duplicated task is rewritten to point at this task's id.
            if (null != externalDuplicate && null != internalDuplicate && internalDuplicate.status != TaskStatus.DONE) {
                log.tasksWithDuplicate.add(
                    externalDuplicate.copy(duplicateOf = this.id).also {
                        it.json = externalDuplicate.json
                    })
                // In this branch an incoming new task is never added; it only goes to
                // tasksToDelete when marked DELETED.
                if (!isExistingTask && this.status == TaskStatus.DELETED) {
                    log.tasksToDelete.add(this)
                }
            } else {
                // Stored tasks were handled by the schedule check above.
                if (isExistingTask) return
                when {
                    // In fullSync existingIds and taskIds hold the same ids, so there this choice
                    // is only between delete and add.
                    this.status == TaskStatus.DELETED -> log.tasksToDelete.add(this)
                    existingIds.contains(id) -> log.tasksToUpdate.add(this)
                    else -> log.tasksToAdd.add(this)
                }
            }
        }

        /**
         * Each entry starts with a newline so lists print one task per line; a null or empty
         * customer bid prints as unknown customer.
         */
        private fun describeTask(task: Task) =
            "\n${task.id}, ${task.schema?.serializedName}, ${task.status}, ${
                if (task.customerBid.isNullOrEmpty()) {
                    "unknown customer"
                } else {
                    task.customerBid
                }
            }"
    }
}
