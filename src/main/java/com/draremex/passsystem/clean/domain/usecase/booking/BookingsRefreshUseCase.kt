/*
 * Runs a repeating background sync chain in which the customers use case is given a callback that
 * starts the tasks sync, whose callback in turn starts the bookings sync for the local office.
 * Each pass is started by a one-thread scheduled executor, and the booking step schedules the next
 * pass whether it succeeded, returned an error or threw. The first delay comes from the last
 * recorded booking sync time, and executor replacement is synchronized.
 */
package com.draremex.passsystem.clean.domain.usecase.booking

import androidx.compose.runtime.internal.StabilityInferred
import arrow.core.Either
import bookings.BookingsRepository
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncCustomersUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.TaskSyncUseCase
import com.draremex.passsystem.clean.utils.currentTime
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.shared.auth.authenticationService.getRemoteBookingResponse
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

@StabilityInferred(parameters = 0)
class BookingsRefreshUseCase(
    private val getLastBookingSyncTimeUseCase: GetLastBookingSyncTimeUseCase,
    private val syncCustomersUseCase: SyncCustomersUseCase,
    private val tasksSyncUseCase: TaskSyncUseCase,
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val logger: Logger,
    private val repositoryBookings: BookingsRepository,
    private val remoteBookingRepositoryInterface: RemoteBookingRepositoryInterface,
    private val userRepositoryInterface: LocalUserRepositoryInterface
) {
    companion object {
        const val RESYNC_BOOKINGS_WITH_SERVER_INTERVAL_IN_SECONDS = 120L
    }

    /**
     * Holds the executor for the pending pass; null before the first schedule and after
     * stopSyncTimer.
     */
    internal var syncTimer: ScheduledThreadPoolExecutor? = null

    /**
     * Seconds since the last booking sync; with no recorded time lastSync is 0, so the result is
     * the current time value divided by 1000.
     */
    internal fun getTimeDifference(): Long {
        val lastSync = getLastBookingSyncTimeUseCase.justValueOrDefault(
            default = null
        )?.millis ?: 0L
        return (currentTime().millis - lastSync) / 1000
    }

    fun scheduleBookingSync(scope: CoroutineScope, onSyncSuccess: () -> Unit) {
        scheduleNextSync(scope, getTimeDifference(), onSyncSuccess)
    }

    @Synchronized
    internal fun scheduleNextSync(scope: CoroutineScope, timeSinceLastSync: Long, onSyncSuccess: () -> Unit) {
        // Waits out the rest of the resync interval; syncs at once when it has already passed
        val timeTillNextSync =
            if (timeSinceLastSync in 0..RESYNC_BOOKINGS_WITH_SERVER_INTERVAL_IN_SECONDS)
                // Example: 30 seconds since the last sync gives a 90 second wait; values over 120,
                // and negative ones, fall to the else branch and give 0.
                RESYNC_BOOKINGS_WITH_SERVER_INTERVAL_IN_SECONDS - timeSinceLastSync
            else 0L
        logger.d(
            javaClass,
            "time till next sync: $timeTillNextSync, time since last sync: $timeSinceLastSync"
        )
        // Shuts down any earlier executor first so only one pending pass exists; otherwise each
        // call would start another parallel chain.
        stopSyncTimer()
        // A new executor is needed each time because a shut-down executor accepts no further
        // tasks.
        syncTimer = ScheduledThreadPoolExecutor(1).apply {
            schedule(
                Runnable { syncCustomers(scope, onSyncSuccess = onSyncSuccess) },
                timeTillNextSync,
                TimeUnit.SECONDS
            )
        }
    }

    @Synchronized
    internal fun stopSyncTimer() {
        syncTimer?.shutdownNow()
        syncTimer = null
    }

    internal fun syncBookings(scope: CoroutineScope, onSyncSuccess: () -> Unit) {
        // Runs the fetch and local sync on the IO dispatcher inside the caller's scope.
        scope.launch(Dispatchers.IO) {
            try {
                val officeCode = localOfficeRepository.getOfficeBid()
                val bookings =
                    getRemoteBookingResponse(officeCode, userRepositoryInterface,remoteBookingRepositoryInterface)
                // Left carries the sync error, Right the counts of added, updated and removed
                // bookings and the time window.
                when (val result = repositoryBookings.sync(bookings)) {
                    is Either.Left -> {
                        logger.i(
                            SyncBookingsUseCase::class.java,
                            "EVENT: Bookings update sync error: ${result.value}"
                        )
                        // Passing 0 as time since last sync makes the next pass wait the full 120
                        // seconds.
                        scheduleNextSync(scope, timeSinceLastSync = 0, onSyncSuccess = onSyncSuccess)
                    }
                    is Either.Right -> {
                        val message = "EVENT: Bookings update sync - added: ${result.value.added}, updated: ${result.value.updated}, removed: ${result.value.removed}. Window: From ${result.value.windowFrom} to ${result.value.windowTo}."
                        logger.i(
                            SyncBookingsUseCase::class.java,
                            message
                        )
                        // The callback runs only here, after a successful booking sync and before
                        // the next pass is scheduled.
                        onSyncSuccess()
                        scheduleNextSync(scope, timeSinceLastSync = 0, onSyncSuccess = onSyncSuccess)
                    }

                }
            } catch (e: Throwable) {
                // Catching Throwable means any failure in the fetch or sync still reschedules,
                // keeping the periodic chain alive.
                logger.e(this.javaClass, e)
                scheduleNextSync(scope, timeSinceLastSync = 0, onSyncSuccess = onSyncSuccess)
            }
        }
    }

    internal fun syncCustomers(scope: CoroutineScope, onSyncSuccess: () -> Unit) {
        // Starts the chain; the callback given here triggers the tasks step when the customers use
        // case invokes it.
        syncCustomersUseCase.invoke(scope, params = null) {
            syncTasks(scope, onSyncSuccess)
        }
    }

    internal fun syncTasks(scope: CoroutineScope, onSyncSuccess: () -> Unit) {
        // Hands control to the bookings step, which ends the pass and schedules the next one.
        tasksSyncUseCase.invoke(scope) {
            syncBookings(scope, onSyncSuccess)
        }
    }

}
