/*
 * Serves booking data from a Room database: most members pass straight through to the booking DAO,
 * while sync replaces the stored task set in one transaction and reports the added, deleted and
 * changed ids. sync reads the current tasks first, removes unprotected rows and rows scheduled
 * outside the window, then upserts incoming tasks unless they match a stale stored careworker and
 * visit pair. getBookingItemsFlow maps each emission of observed booking items: it enriches each
 * item from local visit summaries in the task DAO, collapses rows sharing a group and item key,
 * and sorts by completion or start time.
 */
package com.draremex.passforcare.data.datasources

import androidx.room.Transaction
import androidx.room.withTransaction

import com.draremex.passforcare.data.datasources.db.PassForCareDatabase
import com.draremex.passforcare.data.datasources.db.TaskFilter
import com.draremex.passforcare.data.models.DbBookingStatus
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import com.draremex.passforcare.data.models.TaskType
import com.draremex.passforcare.domain.entities.Filter

import entities.BookingItem
import entities.BookingTask

import extensions.isNotNullOrEmpty

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import org.joda.time.DateTime

class DataSourceDatabaseBooking(private val database: PassForCareDatabase) : BookingDataSource {

    override suspend fun upsertAll(tasks: ArrayList<BookingTask>) = database.getBookingDao().upsertAll(tasks)

    override suspend fun getTasks() = database.getBookingDao().getTasks()

    override suspend fun deleteTask(task: BookingTask) = database.getBookingDao().deleteTask(task)

    override suspend fun updateTask(task: BookingTask) = database.getBookingDao().updateTask(task)

    override suspend fun deleteAll() = database.getBookingDao().deleteAll()

    override suspend fun findTaskByReference(groupKey: String, itemKey: String) = database.getBookingDao().findTaskByReference(groupKey, itemKey)

    override suspend fun getAllTasks() = database.getBookingDao().getAllTasks()

    override suspend fun countTasks() = database.getBookingDao().countTasks()

    override suspend fun getCalendarItems() = database.getBookingDao().getCalendarItems()

    override suspend fun getTaskById(taskId: Long) = database.getBookingDao().getTaskById(taskId)

    override suspend fun findTaskByKey(taskKey: String) = database.getBookingDao().findTaskByKey(taskKey)

    override suspend fun updateStatus(taskId: Long, status: DbBookingStatus) = database.getBookingDao().updateStatus(taskId, status)

    @Transaction
    override suspend fun sync(
        newTasks: ArrayList<BookingTask>,
        startDate: DateTime,
        endDate: DateTime
    ): BookingDataSource.SyncResult = database.withTransaction {
        // Read before any deletion, so the added ids are measured against the stored state before
        // this sync.
        val previousTasks = getTasks()
        val oldTaskIds = previousTasks.map { it.id }
        val newTaskIds = newTasks.map { it.id }
        // With new ids 1,2,3 and old ids 2,4, the added ids are 1,3 and the changed ids are
        // 1,2,3,4, so the changed ids include unmodified and removed tasks too.
        val addedTasksIds = newTaskIds - oldTaskIds
        val changedTaskIds = newTaskIds union oldTaskIds

        // Stale pairs are captured before the removals, so a stale row still blocks an incoming
        // task with the same careworker and visit keys even if that row is about to be deleted.
        val staleTasks = getTasks().filter { it.isStale }.map {
            it.careworkerKey to it.visitKey
        }

        removeNotLocallyProtected()
        // Only rows dropped by the date window are reported as deleted; rows dropped by
        // removeNotLocallyProtected are not.
        val deletedTasks = removeOutOfView(startDate, endDate)

        val manageTasks = newTasks
            .filterTo(ArrayList()) { task ->
                staleTasks.none { it == (task.careworkerKey to task.visitKey) }
            }
        // Avoids a DAO call when every incoming task was filtered out or none arrived.
        if (manageTasks.isNotEmpty()) {
            upsertAll(manageTasks)
        }

        BookingDataSource.SyncResult(addedTasksIds, deletedTasks, changedTaskIds.toList())
    }

    private suspend fun removeOutOfView(startDate: DateTime, endDate: DateTime): List<Long> {
        val tasksAffected = mutableListOf<Long>()
        getTasks().forEach { task ->
            // remove tasks scheduled outside the given range...
            if (task.scheduledAt < startDate || task.scheduledAt > endDate) {
                deleteTask(task)
                tasksAffected.add(task.id)
            }
        }
        return tasksAffected
    }

    override suspend fun removeNotLocallyProtected() = database.getBookingDao().removeNotLocallyProtected()

    override fun getBookingItemsFlow(): Flow<List<BookingItem>> = database.getBookingDao().observeBookingItems().map { value ->
        val bookingList = HashMap<String, BookingItem>()
        value.forEach {
            // Both helpers mutate the item in place, so the reference and localProtection compared
            // below may already have been filled in from local visits; the adhoc check runs first,
            // and any reference it sets makes the multi-careworker check return early.
            checkForAndUpdateAdhocVisits(it)
            checkForAndUpdateMultiCareworkerBookingItem(it)
            val key = "${it.groupKey}:${it.itemKey}"
            val status = it.completionStatus
            when {
                // A row without a completion status always overwrites whatever is stored under its
                // key.
                status == null -> bookingList[key] = it
                // A later row replaces the kept one only under the two rules below, and both may
                // fire; otherwise the first row seen is kept.
                bookingList.containsKey(key) -> {
                    val existingItem = bookingList[key]
//                  prefer a record whose status has moved on from READY...
                    if (DbTaskCompletionStatus.READY == existingItem?.completionStatus && DbTaskCompletionStatus.READY != status) {
                        bookingList[key] = it
                    }
//                  manage protections tied to visits, retaining the visit as the protection disappears...
                    if (existingItem?.localProtection.isNotNullOrEmpty() && !it.localProtection.isNotNullOrEmpty()) {
                        bookingList[key] = it
                    }
                }
                else -> bookingList[key] = it
            }
        }
        // Completed items sort by their parsed status timestamp and the rest by startAt;
        // DateTime.parse throws if the timestamp is not in a parseable format.
        bookingList.values.toList().sortedBy {
            when {
                it.completionStatus == null -> it.startAt
                else -> DateTime.parse(it.completionStatus.timestamp)
            }
        }
    }

    /**
     * For each filter with more than one matching local visit, the last matching summary that has
     * a protection reference supplies the item's task id, reference and protection.
     */
    private suspend fun checkForAndUpdateAdhocVisits(bookingItem: BookingItem) {
        if (bookingItem.localProtection != null || bookingItem.filters == null) {
            return
        }

        bookingItem.filters?.forEach { filter ->
            val localVisits = database.getTaskDao().getTaskSummaries(
                TaskFilter(
                    taskType = Filter.Selected(TaskType.VISIT),
                    recipientId = Filter.Selected(filter.recipientId),
                    serviceId = Filter.Selected(filter.serviceId),
                )
            )
            if (localVisits.count() > 1) {
                localVisits.forEach { taskSummary ->
                    if (taskSummary.protectionReference.isNotNullOrEmpty()) {
                        bookingItem.taskId = taskSummary.id
                        bookingItem.reference = taskSummary.reference
                        bookingItem.localProtection = taskSummary.protectionReference
                    }
                }
            }
        }
    }

    /**
     * Items are left unchanged if they have no filters or already have a reference. Filters
     * lacking a recipient or service id are skipped, and the first filter that matches exactly one
     * local visit supplies the task id and reference and ends the method.
     */
    private suspend fun checkForAndUpdateMultiCareworkerBookingItem(bookingItem: BookingItem) {
        if (bookingItem.filters.isNullOrEmpty()) {
            return
        }

        if (bookingItem.reference.isNullOrEmpty().not()) {
            return
        }

        bookingItem.filters?.forEach { filter ->
            val localVisits = database.getTaskDao().getTaskSummaries(
                TaskFilter(
                    taskType = Filter.Selected(TaskType.VISIT),
                    recipientId = Filter.Selected((filter.recipientId ?: return@forEach)),
                    serviceId = Filter.Selected(filter.serviceId ?: return@forEach),
                )
            )
            if (localVisits.count() == 1) {
                bookingItem.taskId = localVisits[0].id
                bookingItem.reference = localVisits[0].reference
                return
            }
        }
    }
}
