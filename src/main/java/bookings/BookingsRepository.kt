/*
 * Turns a remote booking list into local booking rows, removes tasks tied to bookings that the
 * sync dropped, and reports counts for the synced window. sync maps each remote booking to a
 * BookingEntity and reads the stored list first. It then hands the new list and the window to the
 * local repository and builds the summary from its outcome together with the earlier statuses. Any
 * exception on the way is returned as Either.Left rather than thrown.
 */
package bookings

import arrow.core.Either
import com.draremex.passsystem.clean.domain.model.booking.BookingEntity
import com.draremex.passsystem.clean.domain.model.booking.BookingEntityType
import com.draremex.passsystem.clean.domain.model.booking.BookingStatus
import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.shared.auth.authenticationService.BookingListSyncResult
import org.joda.time.DateTime

class BookingsRepository(
    private val localBookingRepository: LocalBookingRepositoryInterface,
    private val localTaskRepository: LocalTaskRepositoryInterface,
) {
    /**
     * Counts from one sync, plus the start and end of the window it covered, both copied from the
     * sync result.
     */
    data class SyncSummary(
        val added: Int,
        val updated: Int,
        val removed: Int,
        val windowFrom: DateTime,
        val windowTo: DateTime,
    )

    /**
     * Stores the remote booking list for its window. Updated counts only the bookings whose status
     * changed; tasks of removed bookings are deleted.
     */
    suspend fun sync(result: BookingListSyncResult): Either<Exception, SyncSummary> =
        try {
            /**
             * Every remote booking is stored as a Visit with no location or notes, and its status
             * text goes through BookingStatus.fromJson.
             */
            val bookings = result.bookings.map { booking ->
                BookingEntity(
                    id = booking.bid,
                    customerBid = booking.customerBid,
                    source = booking.source,
                    sourceId = booking.sourceId,
                    status = BookingStatus.fromJson(booking.status),
                    nfcTag = booking.nfcTag,
                    otherCareWorkers = booking.otherCareWorkers.map {
                        OtherCareWorker(it.bid, it.name, it.phone, it.photoKey)
                    },
                    start = booking.start,
                    end = booking.end,
                    location = null,
                    notes = null,
                    type = BookingEntityType.Visit,
                )
            }
            /**
             * Read before the sync call, because afterwards the list would already hold the new
             * statuses and no change could be seen.
             */
            val oldData = localBookingRepository.list()
            val outcome = localBookingRepository.sync(bookings, result.start, result.end)
            /**
             * A booking counts only if the local sync reported it updated and its status differs
             * from the earlier row's. For example, updatedIds {1, 2}, where 1 changed status and 2
             * kept it, gives updated = 1. An id with no earlier row compares against null.
             */
            val updated = bookings.count { booking ->
                outcome.updatedIds.contains(booking.id) &&
                    booking.status != oldData.firstOrNull { it.id == booking.id }?.status
            }
            if (outcome.deleted.isNotEmpty()) {
                // Deleted booking ids are passed as strings, the form the task repository takes.
                localTaskRepository.deleteTaskByBookingIds(outcome.deleted.map { it.toString() })
            }
            /**
             * Set only after both the sync and the task deletion succeed, so a failure leaves the
             * previous timestamp in place.
             */
            localBookingRepository.lastNow = DateTime.now()
            Either.Right(
                SyncSummary(outcome.added.size, updated, outcome.deleted.size, result.start, result.end)
            )
        } catch (e: Exception) {
            // Nothing is rolled back: if task deletion throws, the booking sync already written
            // stays, and the caller gets Left.
            Either.Left(e)
        }
}
