/*
 * Runs the customer and booking sync on a repeating schedule driven by the RepeatingSync base, on
 * Dispatchers.Default, by overriding the sync step and the poll interval. A non-blocking mutex
 * lets only one sync run per instance at a time. Each run reads the current office, syncs
 * customers and then bookings, and logs either a summary of booking changes or a no-change note.
 */
package com.draremex.passforcare.domain.usecases.bookings

import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import com.draremex.passforcare.domain.usecases.sync.RepeatingSync
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex

/**
 *  Repeatedly sync customers and bookings, at a rate determined by the bookings repository.
 */
class RepeatingPartialBookingSyncUseCase(
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val repositoryCustomer: CustomerRepository,
    private val repositoryBookings: SyncRepository,
    private val logger: LoggerRepository,
    systemClock: SyncStatusStore,
    repositorySessionTimedOut: SessionStateManager
) : RepeatingSync(systemClock, repositorySessionTimedOut, Dispatchers.Default) {

    private val syncMutex = Mutex()

    // Runs the sync itself and returns whether it completed.
    override suspend fun performSync(): Boolean {
        return syncCustomersAndBookings()
    }

    /**
     * The interval is whatever the bookings repository reports as lastSyncTime, read again on each
     * call.
     */
    override suspend fun getPollIntervalMs(): Long {
        return repositoryBookings.lastSyncTime
    }

    // Syncs customers and bookings for the current office; skipped if a sync is already running.
    private suspend fun syncCustomersAndBookings(): Boolean {
        // tryLock does not wait, so an overlapping call returns false at once instead of queueing
        // a second sync.
        if(!syncMutex.tryLock()) {
            return false
        }

        try {
            // Without an office id the run stops with false, and the finally block still releases
            // the lock.
            val currentOfficeBid = localUserRepositoryInterface.getOfficeBid()
                ?: return false
            // The customer sync's result is not checked and does not change what this method
            // returns.
            repositoryCustomer.syncCustomerList(currentOfficeBid)
            // Only a NoChangeFailure is logged; other failures pass silently and, like a success,
            // still end with true.
            repositoryBookings.sync(currentOfficeBid).fold(
                ifRight = { updateResult ->
                    val startTime = updateResult.timeWindowStart
                    val endTime = updateResult.timeWindowEnd
                    logger.logError(
                        RepeatingPartialBookingSyncUseCase::class.java.name,
                        "EVENT: Bookings update sync - added: " + (if (updateResult.itemsAdded.isEmpty()) "0" else updateResult.itemsAdded) + "\n"
                                + "updated: " + updateResult.updatedCount + " " + (if (updateResult.itemsUpdated.isEmpty()) "" else updateResult.itemsUpdated) + "\n"
                                + "updated due to schedule change: " + (if (updateResult.itemsScheduleUpdated.isEmpty()) "0" else updateResult.itemsScheduleUpdated) + "\n"
                                + "removed: " + (if (updateResult.itemsDeleted.isEmpty()) "0" else updateResult.itemsDeleted) + "\n"
                                + "Window: From " + startTime + " to " + endTime + "."
                    )
                },
                ifLeft = { errorResult ->
                    if (errorResult is SyncResult2.NoChangeFailure) {
                        logger.logError(
                            RepeatingPartialBookingSyncUseCase::class.java.name,
                            "ETag match, no update from server"
                        )
                    }
                }
            )
            return true
        }
        finally {
            // This runs on every exit after a successful tryLock, including exceptions, so the
            // lock is never left held.
            syncMutex.unlock()
        }
    }
}
