/*
 * Fetches the current office's bookings from the remote repository and merges them into local
 * storage. run reads the office bid and the credentials, then fetches the list. Before the merge
 * it snapshots the local bookings so that status changes can be found afterwards. It then logs the
 * change counts, deletes tasks tied to removed bookings and stamps the sync time. Any exception
 * along the way is logged and returned as a Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.booking

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.model.syncv2.BookingListResult
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteBookingRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import org.joda.time.DateTime

class SyncBookingsUseCase(
    private val remoteBookingRepositoryInterface: RemoteBookingRepositoryInterface,
    private val localBookingRepositoryInterface: LocalBookingRepositoryInterface,
    private val userRepositoryInterface: LocalUserRepositoryInterface,
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val localTaskRepositoryInterface: LocalTaskRepositoryInterface,
    private val logger: Logger
) : EmptyParamUseCase<BookingListResult>() {
    override suspend fun run(): Result<BookingListResult, Exception> {
        return try {
            val officeBid = localOfficeRepository.getOfficeBid()
            // Missing credentials abort the sync with a NullPointerException, which the catch
            // below turns into a Failure.
            val credentials = userRepositoryInterface.getCredentials()
                ?: throw NullPointerException("credentials")
            val params = Params(officeBid, credentials)
            val bookingList = remoteBookingRepositoryInterface.getBookingList(params)
            // A non-null errorResponse aborts the run by rethrowing its throwable, or a plain
            // Exception when it carries none.
            bookingList.errorResponse?.run { throw throwable ?: Exception() }
            // A null booking list is treated as empty, so sync still runs for the server's window.
            val bookings = bookingList.bookings ?: emptyList()

            // Calculate sync updates
            val oldData = localBookingRepositoryInterface.list()
            // sync receives the server's start and end along with the bookings, and its result
            // supplies the added, deleted and updated ids.
            val result = localBookingRepositoryInterface.sync(
                bookings,
                bookingList.start,
                bookingList.end
            )
            val syncAdded = result.added
            val syncDeleted = result.deleted
            val updated = result.updatedIds
            // An updated id counts only if its status differs from the snapshot taken before sync.
            // If an updated id has no entry in oldData, first throws and the run ends as a
            // Failure.
            val syncUpdated = bookings
                .filter { updated.contains(it.id) && it.status != oldData.first { data -> it.id == data.id }.status }
                .map { it.id }
            val timeWindow = "From ${bookingList.start} to ${bookingList.end}."

            // Log sync operation
            needToLogBookingsSyncItems(
                syncAdded,
                syncDeleted,
                syncUpdated,
                timeWindow
            )

            // Remove Tasks whose Bookings were deleted
            if (syncDeleted.isNotEmpty()) {
                // Deleted booking ids are passed as strings.
                localTaskRepositoryInterface.deleteTaskByBookingIds(
                    syncDeleted.map { it.toString() }
                )
            }

            // update time of last synchronization
            localBookingRepositoryInterface.lastNow = DateTime.now()

            // Success returns the remote list as fetched, not the sync result.
            return Result.Success(bookingList)
        } catch (e: Exception) {
            logger.e(SyncBookingsUseCase::class.java, e)
            return Result.Failure(e)
        }
    }

    /**
     * Writes one info line, for example "added: 2, updated: 1, removed: 0", followed by the window
     * text.
     */
    private fun needToLogBookingsSyncItems(
        addedBookings: List<Long>,
        deletedBookings: List<Long>,
        updatedBookings: List<Long>,
        timeWindow: String
    ) {
        val events =
            "added: ${addedBookings.size}, updated: ${updatedBookings.size}, removed: ${deletedBookings.size}"
        logger.i(
            SyncBookingsUseCase::class.java,
            "EVENT: Bookings update sync - $events. Window: $timeWindow"
        )
    }

    /**
     * Carries the office bid and credentials to getBookingList.
     */
    data class Params(
        val officeBid: String,
        val credentials: String
    )
}
