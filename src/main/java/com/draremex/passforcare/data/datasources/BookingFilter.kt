/*
 * Stores and reads bookings through the DAOs of a DaoProvider, and reconciles a server batch with
 * the stored rows. syncBookings runs its body in database.runInTransaction and works in this
 * order: it snapshots the saved rows and works out added and updated keys, deletes rows that start
 * outside the window, calls removeNotLocallyProtected, then writes the batch through the top-level
 * syncBookings helper, which calls back into insertAll. observeBookings fills in missing visit id,
 * name and json on each emitted list item from VISIT tasks, using three private lookups called in
 * a fixed order.
 */
package com.draremex.passforcare.data.datasources

import androidx.room.Transaction
import app.data.DbBooking
import app.data.DbBookingListItem
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.datasources.db.DbTaskFilters
import com.draremex.passforcare.data.models.DbBookingStatus
import com.draremex.passforcare.domain.entities.Filter
import com.draremex.passforcare.domain.repositories.SyncRepository.SyncChangeKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Booking data source that only delegates: every call reaches the database through
 * getBookingDao, with no caching of its own.
 */
class BookingFilter(
    val database: DaoProvider,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BookingDataSource {

    /**
     * Used by withContext in syncBookings and removeOutOfView; defaults to Dispatchers.IO.
     */
    val ioDispatcher: CoroutineDispatcher = ioDispatcher

    override suspend fun update(booking: DbBooking) {
        with(database) {
            getBookingDao().update(booking)
        }
    }

    override suspend fun insertAll(records: List<DbBooking>) {
        with(database) {
            getBookingDao().insertAll(records)
        }
    }

    override suspend fun getInProgressBookingByCustomer(source: String): DbBooking? {
        return with(database) {
            getBookingDao().getStartedByCustomerBid(source)
        }
    }

    override suspend fun updateStatus(id: Long, updatedStatus: DbBookingStatus) =
        with(database) {
            getBookingDao().updateStatus(id, updatedStatus)
        }


    override suspend fun getAllBookings(): List<DbBooking> {
        return with(database) {
            getBookingDao().getAllBookings()
        }
    }

    override suspend fun getById(id: Long): DbBooking? {
        return with(database) {
            getBookingDao().getBookingById(id)
        }
    }

    override suspend fun getByBookingDetails(source: String, sourceId: String): DbBooking? {
        return with(database) {
            getBookingDao().findBySourceAndSourceId(source, sourceId)
        }
    }

    override suspend fun delete(booking: DbBooking) {
        with(database) {
            getBookingDao().delete(booking)
        }
    }

    override suspend fun deleteAll() {
        with(database) {
            getBookingDao().deleteAll()
        }
    }

    override suspend fun getStarted(): List<DbBooking> {
        return with(database) {
            getBookingDao().getStartedBookings()
        }
    }

    /**
     * Unlike most methods here this is not a suspend function; a null result from the DAO becomes
     * an empty list.
     */
    override fun getAvailableBookings(key: String): List<DbBooking> {
        return with(database) {
            getBookingDao().getNotCompletedByCustomerBid(key).orEmpty()
        }
    }

    override suspend fun getCalendarItems(): List<DateTime> {
        return with(database) {
            getBookingDao().getCalendarItems()
        }
    }

    override suspend fun countBookings(): Int {
        return with(database) {
            getBookingDao().count()
        }
    }

    override suspend fun getByAnyDetails(source: String, src: String?): DbBooking? {
        // Loads every booking and scans it in memory. The first booking wins if it matches by its
        // own source and sourceId, or if any of its otherCareworkers entries has the same
        // bookingSource and bookingSourceId. A null src matches only null ids.
        val notCompletedJobs = with(database) {
            getBookingDao().getAllBookings()
        }.find {
            (it.sourceId == src && it.source == source) ||
                    it.otherCareworkers?.find { booking ->
                        booking.bookingSource == source && booking.bookingSourceId == src
                    } != null
        }
        return notCompletedJobs
    }

    @Transaction
    override suspend fun syncBookings(
        bookings: List<DbBooking>,
        from: DateTime,
        to: DateTime
    ): BookingDataSource.SyncResult = database.runInTransaction {
        // Taken before any delete, so the key sets and locallyModifiedItems describe what was
        // stored when the sync began.
        val currentSavedList = getAllBookings()
        val newKeys = bookings.map {
            SyncChangeKey(it.id, it.source, it.sourceId)
        }
        val savedKeys = currentSavedList.map {
            SyncChangeKey(it.id, it.source, it.sourceId)
        }
        // Added: sent but not stored yet. For example, new [A,B] and saved [B,C] give [A].
        val madeChageKeys = newKeys - savedKeys.toSet()

        // Updated: sent and already stored; the same inputs give {B}.
        val madeChangeSet = newKeys.intersect(savedKeys.toSet())
        // Collected from the snapshot before the deletes below, so the merge in the helper still
        // sees these rows even if those deletes remove them.
        val locallyModifiedItems = currentSavedList.filter { local ->
            local.locallyModified
        }.toSet()
        // Delete items that have moved out of the sync view area
        val removedList = removeOutOfView(from, to, currentSavedList)
        // Delete bookings that are not locally protected
        removeNotLocallyProtected()
        // Sync the new bookings on the IO dispatcher
        val bookingTasks = CopyOnWriteArrayList<DbBooking>()
        val remoteBookingTasks = CopyOnWriteArrayList<DbBooking>()

        // The helper writes through this@BookingFilter's insertAll. bookingTasks collects the rows
        // to write, and remoteBookingTasks collects the server versions whose start or end
        // replaced a local edit.
        withContext(ioDispatcher) {
            syncBookings(
                bookings,
                bookingTasks,
                this@BookingFilter,
                remoteBookingTasks,
                locallyModifiedItems
            )
        }

        // Fields in order: added keys, removed items, updated keys, then keys of
        // remoteBookingTasks.
        BookingDataSource.SyncResult(
            madeChageKeys,
            removedList,
            madeChangeSet.toList(),
            remoteBookingTasks.map {
                // These keys come from the server copies, which share their id with the local rows
                // they updated.
                SyncChangeKey(it.id, it.source, it.sourceId)
            }
        )
    }

    override fun observeBookings(): Flow<List<DbBookingListItem>> {
        return with(database) {
            getBookingDao().observeBookingDetails()
        }.map { details ->
                details.map { booking: DbBookingListItem ->
                    if (booking.json == null || booking.visitName == null) {
                        // Tried first; it only acts when json is null and otherCareworkers is set,
                        // and only for careworkers that have two or more VISIT tasks.
                        checkForAndUpdateAdhocVisits(booking)
                        // When no careworker has exactly one visit, the booking's own source and
                        // sourceId are tried. Both later lookups return early once visitName is
                        // non-empty, so a name set by an earlier step is kept.
                        if (checkForAndUpdateMultiCareworkerBookingItem(booking).not()) {
                            checkForLinkedBookingInfo(booking)
                        }
                    }
                    // Items are changed in place, and the same objects are emitted.
                    booking
                }
            }
    }

    suspend fun removeOutOfView(
        from: DateTime,
        to: DateTime,
        currentSavedList: List<DbBooking>
    ) = (withContext(ioDispatcher) {
        // Returns one entry per saved booking, with null for each kept one; filterNotNull leaves
        // only the keys of deleted bookings.
        removeOutOfViewBookings(
            currentSavedList,
            from,
            to,
            this@BookingFilter
        )
    }).filterNotNull()

    override suspend fun removeNotLocallyProtected() {
        with(database) {
            getBookingDao().removeNotLocallyProtected()
        }
    }

    private suspend fun checkForAndUpdateAdhocVisits(currentBooking: DbBookingListItem) {
        if (currentBooking.json != null) return
        if (currentBooking.otherCareworkers == null) return
        for (booking in currentBooking.otherCareworkers!!) {
            val visitList = with(database) {
                getTaskDao()
            }.queryTasks(
                DbTaskFilters(
                    taskType = Filter.Selected(com.draremex.passforcare.data.models.TaskType.VISIT),
                    bookingSource = Filter.Selected(booking.bookingSource),
                    bookingSourceId = Filter.Selected(booking.bookingSourceId)
                )
            )
            // Zero or one match is skipped here; a single match is handled by
            // checkForAndUpdateMultiCareworkerBookingItem.
            if (visitList.size <= 1) continue
            // Each visit with json overwrites the fields, so the last such visit in query order
            // wins. For example, with three visits where the first and third have json, the
            // third's values remain.
            for (visit in visitList) {
                if (visit.json != null) {
                    currentBooking.visitId = visit.id
                    currentBooking.visitName = visit.taskDisplay
                    currentBooking.json = visit.json
                }
            }
        }
    }

    private suspend fun checkForAndUpdateMultiCareworkerBookingItem(booking: DbBookingListItem): Boolean {
        // Returns false without querying when there are no other careworkers or a visit name is
        // already set.
        if (booking.otherCareworkers.isNullOrEmpty()) return false
        if (!booking.visitName.isNullOrEmpty()) return false
        for (otherCareworker in booking.otherCareworkers!!) {
            if (otherCareworker.bookingSource == null) continue
            if (otherCareworker.bookingSourceId == null) continue
            val visitList = with(database) {
                getTaskDao()
            }.queryTasks(
                DbTaskFilters(
                    taskType = Filter.Selected(com.draremex.passforcare.data.models.TaskType.VISIT),
                    bookingSource = Filter.Selected(otherCareworker.bookingSource!!),
                    bookingSourceId = Filter.Selected(otherCareworker.bookingSourceId!!)
                )
            )
            // Only an exact single VISIT match counts. The first careworker that has one sets the
            // id and name, but not json, and ends the loop with true.
            if (visitList.size != 1) continue
            booking.visitId = visitList.first().id
            booking.visitName = visitList.first().taskDisplay
            return true
        }
        return false
    }

    private suspend fun checkForLinkedBookingInfo(currentBooking: DbBookingListItem) {
        if (!currentBooking.visitName.isNullOrEmpty()) return
        val visitList = with(database) {
            getTaskDao()
        }.queryTasks(
            DbTaskFilters(
                taskType = Filter.Selected(com.draremex.passforcare.data.models.TaskType.VISIT),
                bookingSource = Filter.Selected(currentBooking.source),
                bookingSourceId = Filter.Selected(currentBooking.sourceId)
            )
        )
        // Zero or several visits leave the item unchanged.
        if (visitList.size != 1) return
        currentBooking.visitId = visitList.first().id
        currentBooking.visitName = visitList.first().taskDisplay
        currentBooking.json = visitList.first().json
    }
}

/**
 * Writes the incoming bookings. A locally modified booking keeps its local row; only a changed start
 * or end is taken over from the server, and that booking is listed in remoteBookingTasks.
 */
private suspend fun syncBookings(
    bookings: List<DbBooking>,
    bookingTasks: MutableList<DbBooking>,
    dataSource: BookingDataSource,
    remoteBookingTasks: MutableList<DbBooking>,
    locallyModifiedItems: Set<DbBooking>
) {
    // A locally modified booking whose start and end match the server is not written at all, so
    // its local row stays as it is. For example, local 09:00–10:00 against server 09:00–11:00
    // writes the local copy with 09:00–11:00 and lists the server booking as remote.
    bookings.forEach { booking ->
        val local = locallyModifiedItems.find { it.id == booking.id }
        when {
            local == null -> bookingTasks.add(booking)
            local.start != booking.start || local.end != booking.end -> {
                bookingTasks.add(local.copy(start = booking.start, end = booking.end))
                remoteBookingTasks.add(booking)
            }
        }
    }
    // Skips the DAO call when there is nothing to write.
    if (bookingTasks.isNotEmpty()) dataSource.insertAll(bookingTasks)
}

/**
 * Deletes the bookings that start outside from..to and returns their keys; null for the kept ones.
 */
private suspend fun removeOutOfViewBookings(
    bookings: List<DbBooking>,
    from: DateTime,
    to: DateTime,
    dataSource: BookingDataSource
): List<SyncChangeKey?> = bookings.map { booking ->
    if (booking.start < from || booking.start > to) {
        // The comparisons are strict, so a start equal to from or to is kept. For example, with a
        // window of 09:00 to 17:00, a booking starting at 17:00 stays and one starting at 17:01 is
        // deleted.
        dataSource.delete(booking)
        SyncChangeKey(booking.id, booking.source, booking.sourceId)
    } else null
}
