/*
 * Implements VisitRepository on top of a local tag-in store, the task repository, a local task
 * store, a pending-upload store and a preferences store. Most lookups load every tag-in with
 * getAllVisits() and then filter in memory by customer, by booking source pair or by status, using
 * isActive to decide which tag-ins count as running. canStartAnotherVisit combines
 * doesActiveBookingTagInExist, getActiveTagInInfoCount and anyActiveTagInInfoForCustomer into one
 * decision. Store flows are mapped to domain types on each emission, and buildTagInInfos joins
 * visit rows with their sub-task rows to build tag-out reminder data. Per-visit boolean flags live
 * in AppPreferences, keyed by visit id.
 */
package com.draremex.passforcare.data.repositories

import app.data.DbPendingTaskUpload
import app.data.DbTagIn
import app.data.DbTask
import app.mapping.domainToDbCompletionStatus
import app.mapping.toDbVisit
import app.mapping.toEntityVisit
import arrow.core.Either
import com.draremex.passforcare.data.datasources.AppPreferences
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask
import com.draremex.passforcare.data.datasources.PendingItemDataSource
import com.draremex.passforcare.data.datasources.TagOutReminderInfo
import com.draremex.passforcare.data.datasources.VisitDataSource
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.models.TaskType
import com.draremex.passforcare.domain.entities.DoneTaskListRequestFilterType
import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent
import com.draremex.passforcare.domain.entities.EntityVisit
import com.draremex.passforcare.domain.entities.MediaPlayerBooking
import com.draremex.passforcare.domain.entities.MediaPlayerCustomer
import com.draremex.passforcare.domain.entities.MediaPlayerTask
import com.draremex.passforcare.domain.entities.EntityVisitResult
import com.draremex.passforcare.domain.entities.Filter
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.repositories.EntityTaskFilters
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.DoneTasksPage
import com.draremex.passforcare.domain.repositories.DoneTasksSource
import com.draremex.passforcare.domain.repositories.DoneTasksSummary
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.weltaLia.TaskTagOutReminderInfo
import com.draremex.passforcare.domain.usecases.weltaLia.VisitTagOutReminderInfo
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Seconds
import org.json.JSONException
import org.json.JSONObject
import java.util.StringJoiner

/**
 * The injected dispatcher is used only by markLastTaskTagOutReminderShown,
 * markTimeRemainingTagOutReminderShown and getTagOutReminders; every other method runs on the
 * caller's coroutine context.
 */
class RepositoryTagIn(
    private val tagInDataSource: VisitDataSource,
    private val taskRepository: TaskRepository,
    private val localTaskDatasource: IDataSourceDatabaseTask,
    private val dataSourceDatabasePendingTaskUpload: PendingItemDataSource,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val dataSourcePreferences: AppPreferences,
    private val logger: LoggerRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : VisitRepository {


    override suspend fun saveVisitNote(note: String?, visitId: String?) {
        // A null visitId returns without touching the store, while a null note is saved as an
        // empty string.
        tagInDataSource.updateVisitNotes(visitId ?: return, note.orEmpty())
    }


    override suspend fun getPreviousVisits(
        customerBid: String,
        forCustomerBookingId: String?,
    ): DoneTasksPage {
        // The !! throws NullPointerException when no office bid is stored locally.
        val officeBid = localUserRepositoryInterface.getOfficeBid()!!
        val filters = DoneTaskListRequestFilterType.Builder().allNull()
        // The cast is unchecked because generic types are erased at runtime, so a wrong value type
        // would only fail later, where the page is used.
        @Suppress("UNCHECKED_CAST")
        val page = taskRepository.getDoneTaskListPage(
            officeBid,
            customerBid,
            filters,
            request = forCustomerBookingId
        ) as Either<SyncResult2, DoneTasksPage>
        // A Left is turned into an empty page with source NONE, so callers see a failed fetch the
        // same way as a customer with no history.
        return page.getOrNull() ?: DoneTasksPage(DoneTasksSummary(emptyList(), DoneTasksSource.NONE))
    }

    override suspend fun canStartVisitForBooking(
        customerId: String,
        bookingSource: String?,
        bookingSourceId: String?,
    ): Boolean {
        // Only the first tag-in of this customer is examined; any later ones for the same customer
        // are ignored.
        val record = tagInDataSource.getAllVisits().firstOrNull {
            it.customerBid == customerId
        }
        // Starting is refused when that tag-in already has a visitId or belongs to another
        // booking. For example, a stored record (visitId=null, "A", "1") gives true for booking
        // ("A", "1") and false for ("A", "2"); no record at all gives true.
        if (
            record != null &&
            (record.visitId != null || record.bookingSource != bookingSource || record.bookingSourceId != bookingSourceId)
        ) {
            return false
        }
        return true
    }

    suspend fun doesActiveBookingTagInExist(
        customerBid: String,
    ): Boolean {
        // Matches an active tag-in of this customer that has no visitId set yet.
        val all = tagInDataSource.getAllVisits().firstOrNull {
            customerBid == it.customerBid &&
                isActive(it.status) &&
                it.visitId == null
        }
        return all != null
    }

    suspend fun getActiveTagInInfoCount(): Int {
        // Counts active tag-ins across all customers; canStartAnotherVisit compares this total
        // with the allowed number of visits.
        return tagInDataSource.getAllVisits().filter { isActive(it.status) }.size
    }

    suspend fun parseVisitResult(
        task: DbTask,
    ): Either<SyncResult2, EntityVisitResult?> {
        try {
            // A null json is parsed as an empty object, and a missing "result" key makes opt
            // return null, which gives Right(null) rather than a failure.
            val resultJson = JSONObject(task.json ?: "{}").opt("result")
            if (null == resultJson) {
                return Either.Right(null)
            }
            val jsonAdapter = NetworkMoshiFactory.moshi.adapter(EntityVisitResult::class.java)
            return Either.Right(jsonAdapter.fromJson(resultJson.toString()))
        } catch (x: JsonDataException) {
            logger.logException(RepositoryTagIn::class.java.name, x)
            return Either.Left(SyncResult2.GenericFailure(x))
        } catch (x: JSONException) {
            logger.logException(RepositoryTagIn::class.java.name, x)
            return Either.Left(SyncResult2.GenericFailure(x))
        }
    }

    override suspend fun hasVisit(visitId: String): Boolean {
        // When no flag is stored, the result reads as false.
        return dataSourcePreferences.getFlag(visitId) ?: false
    }

    override suspend fun observeVisit(visitId: String): Boolean? {
        // Unlike hasVisit, a null from getStoredFlag is passed back unchanged.
        return dataSourcePreferences.getStoredFlag(visitId)
    }

    /**
     * Each store emission is rebuilt into media-player content with task, booking and customer
     * parts; a null json becomes "{}". Each access of the getter creates a new mapped flow.
     */
    override val tagInFlow: Flow<List<EntityMediaPlayerContent>>
        get() = tagInDataSource.observeVisitNotes().map { contents ->
            contents.map { content ->
                EntityMediaPlayerContent(
                    MediaPlayerTask(content.visitId, content.visitTaskId, content.taskDisplay, content.start, content.json ?: "{}"),
                    MediaPlayerBooking(content.bookingId, content.source, content.sourceId),
                    MediaPlayerCustomer(content.customerBid, content.firstName, content.surname, content.nickname, content.photoKey)
                )
            }
        }

    override suspend fun markLastTaskTagOutReminderShown(visitId: String) {
        // Runs on the injected dispatcher; an unknown visitId does nothing.
        withContext(dispatcher) {
            // deleteVisit deletes nothing: it marks the last-task reminder shown on the tag-ins of the customer it is given
            tagInDataSource.getVisitById(visitId)?.let { tagInDataSource.deleteVisit(it.customerBid) }
        }
    }

    override suspend fun anyActiveTagInInfoForCustomer(customerBid: String): Boolean {
        // Unlike doesActiveBookingTagInExist, this match ignores visitId, so any active tag-in of
        // the customer counts.
        return tagInDataSource.getAllVisits().any {
            customerBid == it.customerBid && isActive(it.status)
        }
    }

    override suspend fun deleteVisit(visit: EntityVisit) {
        val result = tagInDataSource.deleteVisitRecord(visit.toDbVisit())
        // Any nonzero count is taken as success; only a result of zero removed rows is reported.
        if (0 != result) {
            return
        }
        // The visit is serialized so that the log shows which record failed to delete. The problem
        // is logged as info plus a logged exception, and nothing is thrown.
        val dump = NetworkMoshiFactory.moshi.adapter(EntityVisit::class.java).toJson(visit)
        val message =
            "Expected to delete visit, but DB delete returned 0 records removed.\nData: $dump"
        logger.logInfo("DeleteVisit", message)
        logger.logException("DeleteVisit", IllegalStateException("Wanted to but unable to delete visit"))
    }

    override suspend fun getVisitResult(taskId: String): Either<SyncResult2, EntityVisitResult?> {
        // An unknown task id returns Left(MissingFailure) before any parsing happens.
        val visitTask = localTaskDatasource.getTaskById(taskId)
            ?: return Either.Left(SyncResult2.MissingFailure)
        return parseVisitResult(visitTask)
    }

    override fun getVisitApi(): Flow<List<VisitTagOutReminderInfo>> {
        // Each emission of the summaries flow is rebuilt through buildTagInInfos.
        return tagInDataSource.observeVisitSummaries().map { buildTagInInfos(it) }
    }

    override suspend fun performHealthCheck() {
        val tag = "RepoTagIn:performHealthCheck"
        try {
            // Any records returned here are unexpected: they are logged and then removed.
            val dbVisits = tagInDataSource.getVisitIds()
            if (dbVisits.isNotEmpty()) {
                // The records are collected into one bracketed, comma-separated string of JSON
                // objects.
                val stringJoiner = StringJoiner(",", "[", "]")
                dbVisits.forEach {
                    val json = NetworkMoshiFactory.moshi.adapter(DbTagIn::class.java).toJson(it)
                    stringJoiner.add(json)
                    // Each record is serialized before it is deleted, so the log still holds its
                    // content.
                    tagInDataSource.deleteVisitRecord(it)
                }
                logger.logInfo(tag, stringJoiner.toString())
                logger.logException(
                    tag,
                    IllegalStateException("Unwanted records found during health check")
                )
            }
        } catch (e: Exception) {
            // Any exception, including one thrown partway through the deletions, is wrapped and
            // logged. Records deleted before it stay deleted, and the info log of the collected
            // records is then skipped.
            logger.logException(tag, Exception("Unable to perform health check", e))
        }
    }

    override suspend fun setVisitFlag(visitId: String, flag: Boolean) {
        // The flag is stored under the visit id as its key, where hasVisit and observeVisit read
        // it.
        dataSourcePreferences.setFlag(visitId, flag)
    }

    override suspend fun getAllTagInInfo(): List<EntityVisit> {
        return tagInDataSource.getAllVisits().map { it.toEntityVisit() }
    }

    override suspend fun canStartAnotherVisit(
        numberOfAllowedVisits: Int,
        customerBid: String?,
    ): Boolean {
        if (null == customerBid) {
            // Without a customer, no visit can be started.
            return false
        }
        if (doesActiveBookingTagInExist(customerBid)) {
            // This returns true before the limit is checked, so an active tag-in without a visitId
            // for this customer allows starting even when the limit is reached.
            return true
        }
        val futureTagInInfo = getActiveTagInInfoCount()
        val anyActiveForParticularCustomer = anyActiveTagInInfoForCustomer(customerBid)
        // For example, with a limit of 2 and two active tag-ins, the call logs and returns false.
        // With one active tag-in, the result is true only if none of the active tag-ins belongs to
        // this customer.
        if (futureTagInInfo >= numberOfAllowedVisits) {
            logger.logMessage(
                this::class.java.name,
                "Can't start another visit, max number reached" +
                        " | office: $numberOfAllowedVisits" +
                        " | localDb: ${futureTagInInfo}"
            )
            return false
        }
        return !anyActiveForParticularCustomer
    }

    override suspend fun markTimeRemainingTagOutReminderShown(visitId: String) {
        withContext(dispatcher) {
            tagInDataSource.deleteVisitByBooking(visitId)
        }
    }

    override suspend fun getTagOutReminders(): List<VisitTagOutReminderInfo> {
        // first() takes a single snapshot and suspends until the store emits; the result is the
        // same shape as one getVisitApi emission.
        val tagOutReminderInfo = withContext(dispatcher) { tagInDataSource.observeVisitSummaries().first() }
        return buildTagInInfos(tagOutReminderInfo)
    }

    override suspend fun getByBookingAndCustomer(
        customerBid: String?,
        bookingSource: String?,
        bookingSourceId: String?,
    ): EntityVisit? {
        try {
            // All three fields must be equal, and a null field matches only null. The first match
            // wins, and first() throws NoSuchElementException when nothing matches, which is
            // caught below and turned into null.
            return tagInDataSource.getAllVisits().first {
                bookingSource == it.bookingSource &&
                bookingSourceId == it.bookingSourceId &&
                customerBid == it.customerBid
            }.toEntityVisit()
        } catch (nsee: NoSuchElementException) {
            val message =
                "Unable to retrieve tagIn, no record found for $customerBid with [$bookingSource - $bookingSourceId]"
            logger.logMessage("getByBookingAndCustomer", message)
            return null
        }
    }

    override suspend fun updateVisit(visit: EntityVisit) {
        // The entity is converted to its DB row before the update.
        tagInDataSource.updateVisit(visit.toDbVisit())
    }

    override suspend fun getTagInTimeForVisit(visitId: String?): String? {
        // A null id returns null; otherwise the string form of the stored tag-in time is returned,
        // or null if the record or its time is missing.
        return tagInDataSource.getVisitById(visitId ?: return null)?.tagInTime?.toString()
    }

    override fun getVisitsFlow(customerBid: String): Flow<List<Task>> {
        // These filters restrict the flow to VISIT tasks of this customer. This uses the domain
        // TaskType, not the data-model TaskType that buildTagInInfos uses.
        val filters = EntityTaskFilters(
            taskType = Filter.Selected(com.draremex.passforcare.domain.entities.TaskType.VISIT),
            customerBid = Filter.Selected(customerBid),
        )
        val visitsFlow = taskRepository.observeTasks(filters)
        return visitsFlow
    }

    override suspend fun submitUnscheduledVisit(bid: String, skipNotification: Boolean) {
        if (skipNotification) {
            // When skipNotification is true, a pending-upload row for this bid is inserted
            // together with that flag.
            dataSourceDatabasePendingTaskUpload.insert(DbPendingTaskUpload(bid, skipNotification))
        } else {
            dataSourceDatabasePendingTaskUpload.getById(bid)
        }
    }

    override suspend fun fetchVisit(taskId: String): Either<SyncResult2, DoneTasksPage> {
        return taskRepository.getDoneTasksByUrl(taskId)
    }

    override fun getVisitsFlowMapper(): Flow<List<EntityVisit>> {
        return tagInDataSource.observeBookingItems().map { visits -> visits.map { it.toEntityVisit() } }
    }

    override suspend fun getById(taskBid: String?): EntityVisit? {
        return tagInDataSource.getVisitById(taskBid ?: return null)?.toEntityVisit()
    }

    override suspend fun getLongestVisitInProgressData(): Pair<EntityVisit?, Int> {
        // Every tag-in with a visitId has its task loaded, and the STARTED visit task with the
        // largest number of seconds between its start and end is kept. Because the comparison is
        // strict, on a tie the earlier record wins: durations 300, 900 and 900 keep the first 900.
        var longestDuration = 0
        var result: EntityVisit? = null
        val tagInInfos = tagInDataSource.getAllVisits()
        if (tagInInfos.isEmpty()) {
            // With no tag-ins the result is (null, 0); the same result comes back when none of
            // them qualifies.
            return result to 0
        }
        tagInInfos.forEach {
            // Tag-ins without a visitId are skipped.
            val visitId = it.visitId ?: return@forEach
            when (val outcome = taskRepository.getTask(visitId)) {
                is Either.Right -> {
                    val task = outcome.value
                    // Tasks that are not visits, tasks not in STARTED state, and failed lookups
                    // are each logged and skipped, so one bad record doesn't stop the scan.
                    if (com.draremex.passforcare.domain.entities.TaskType.VISIT != task.schema) {
                        logger.logInfo(
                            "${this::class.java.name}",
                            "Incorrectly retrieved non visit task when trying to determine timeout" +
                                    " | type: ${task.schema?.name}" +
                                    " | visitId: $visitId"
                        )
                    } else if (TaskStatus.STARTED == task.status) {
                        val taskStart = task.start
                        val taskEnd = task.end
                        val seconds = Seconds.secondsBetween(taskStart, taskEnd).seconds
                        // A negative or zero duration never beats the starting value of 0, so such
                        // a task is never chosen.
                        if (seconds > longestDuration) {
                            longestDuration = seconds
                            result = it.toEntityVisit()
                        }
                    } else {
                        val message = "Task is not in started state when trying to determine timeout" +
                                " | status: ${task.status?.name}" +
                                " | visitId: $visitId"
                        logger.logInfo("${this::class.java.name}", message)
                    }
                }
                is Either.Left -> {
                    val error = outcome.value
                    logger.logInfo(
                        "${this::class.java.name}",
                        "Error when trying to determine timeout | ${error.message} | ${error.exception}"
                    )
                }
            }
        }
        return result to longestDuration
    }

    override suspend fun updateVisitStatus(visitId: String, status: TaskCompletionStatus) {
        // The domain status is mapped to its DB status before the update.
        tagInDataSource.updateVisitStatus(visitId, domainToDbCompletionStatus(status))
    }

    override suspend fun updateLeadSupportSelection(visitId: String, isSynced: Boolean) {
        val record = tagInDataSource.getVisitById(visitId)
        // Only an existing record is updated; a missing one is logged at info level and nothing is
        // thrown.
        if (record != null) {
            tagInDataSource.setVisitSynced(visitId, isSynced)
        } else {
            val message = "Unable to update lead select for tagIn info, no record found with visitId: $visitId"
            logger.logInfo("updateLeadSupportSelection", message)
        }
    }

    override suspend fun setSeenOfflineWarning(visitId: String) {
        // The store's removeKey marks the offline warning of this visit as seen.
        dataSourcePreferences.removeKey(visitId)
    }

    override suspend fun observeVisitStatus(visitId: String) {
        dataSourcePreferences.getStoredFlag(visitId)
    }

    companion object {

        // A tag-in counts as active while its visit is under way.
        private fun isActive(status: DbTaskCompletionStatus) =
            status == DbTaskCompletionStatus.IN_PROGRESS || status == DbTaskCompletionStatus.READY_TO_FINISH

        @JvmStatic
        fun buildTagInInfos(records: List<TagOutReminderInfo>): List<VisitTagOutReminderInfo> {
            val visitTaskRecords = records.filter { TaskType.VISIT == it.taskType }
            // Sub tasks grouped by the id of the visit they belong to
            val subTaskRecords = records.filter { TaskType.VISIT != it.taskType }
                .fold(LinkedHashMap<String, MutableList<TagOutReminderInfo>>()) { acc, m ->
                    m.visitTaskId?.let { parentId ->
                        val pvt = acc[parentId]?.toMutableList() ?: mutableListOf()
                        pvt.add(m)
                        acc[parentId] = pvt
                    }
                    acc
                }
            val response = visitTaskRecords.map { m ->
                val subTaskInfo = subTaskRecords[m.id]?.map {
                    TaskTagOutReminderInfo(
                        taskStatus = it.status.toDomainTaskStatus(),
                        taskCompletionTime = try {
                            // The completion time is read from result.end. Malformed JSON, or an
                            // end value that DateTime.parse can't read, gives a null time instead
                            // of failing the whole list; a missing result object also gives null.
                            JSONObject(it.json ?: "{}").optJSONObject("result")?.optString("end")
                                ?.let(DateTime::parse)
                        } catch (e: JSONException) {
                            null
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    )
                }.orEmpty()
                VisitTagOutReminderInfo(
                    customerName = m.customerDisplay,
                    visitId = m.id,
                    visitName = m.taskDisplay,
                    visitStatus = m.status.toDomainTaskStatus(),
                    visitStartTime = m.start,
                    visitEndTime = m.end,
                    lastTaskTagOutReminderShown = m.lastTaskTagOutReminderShown,
                    visitFinishTagOutReminderShown = m.visitFinishTagOutReminderShown,
                    visitTaskStatuses = subTaskInfo
                )
            }
            return response
        }

        @JvmStatic
        fun com.draremex.passforcare.data.models.TaskStatus.toDomainTaskStatus() = when (this) {
            com.draremex.passforcare.data.models.TaskStatus.READY -> TaskStatus.READY
            com.draremex.passforcare.data.models.TaskStatus.STARTED -> TaskStatus.STARTED
            com.draremex.passforcare.data.models.TaskStatus.DONE -> TaskStatus.DONE
            com.draremex.passforcare.data.models.TaskStatus.DELETED -> TaskStatus.DELETED
            com.draremex.passforcare.data.models.TaskStatus.UNKNOWN -> TaskStatus.UNKNOWN
        }
    }

    suspend fun updateTagInForInProgressBooking(
        customerName: String,
        bookingId: String,
        customerId: String,
        visitId: String,
        status: TaskCompletionStatus,
        isTaggedIn: Boolean
    ): EntityVisit? {
        // The arguments fill getByBookingAndCustomer's customerBid, bookingSource and
        // bookingSourceId, in that order.
        val visitToUpdate = getByBookingAndCustomer(customerId, customerName, bookingId)

        return if (visitToUpdate != null){
            var result = visitToUpdate
            // The row is written only when the stored visitId differs, and then with the new
            // visitId and the given status. When the ids already match, the record is returned
            // unchanged and status is not written.
            if(visitToUpdate.visitId != visitId){
                logger.logError("updateVisitForInProgressBooking", "updating visitId [$visitId] for existing tagIn info associated to booking [$customerName - $bookingId]" )
                result = visitToUpdate.copy(visitId = visitId)

                val dbTagIn = result.toDbVisit()
                dbTagIn.status = domainToDbCompletionStatus(status)
                tagInDataSource.updateVisit(dbTagIn)
            }

            result
        }else {
            // With no matching tag-in, the method logs an error and returns null.
            logger.logError("updateVisitForInProgressBooking", "Unable to update visitId, no record found for $customerId and booking [$customerName - $bookingId]" )
            null
        }

    }
}
