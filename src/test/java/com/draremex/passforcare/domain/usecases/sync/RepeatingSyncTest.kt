package com.draremex.passforcare.domain.usecases.sync

import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runTest
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The repeating syncs (tasks, customers, bookings, care workers) measure the time since their last sync on the
 * device's elapsed clock, where they store it: due when never synced, not again within the interval, and a failed
 * sync is retried after the interval, not at once. */
class RepeatingSyncTest {

    /** The device's elapsed-time clock: an hour of uptime plus the test's virtual time. */
    private class Clock(val scheduler: TestCoroutineScheduler) : SyncStatusStore {
        override fun getSyncIntervalMillis() = 3_600_000L + scheduler.currentTime
        override fun getLastSyncTime(): DateTime? = null
        override fun resetSync() = Unit
        override fun getSyncResult(): Pair<Boolean, String?> = true to null
        override fun isSyncRunning() = false
        override fun isForced() = false
        override fun isSyncDue() = false
    }

    private object Active : SessionStateManager {
        override fun getSessionState(): StateFlow<SessionStateManager.SessionState?> = MutableStateFlow(null)
        override fun updateSessionState(state: SessionStateManager.SessionState?) = Unit
        override fun getTimeoutState(): StateFlow<Boolean> = MutableStateFlow(false)
        override fun setSessionActive(active: Boolean) = Unit
        override fun reset() = Unit
    }

    /** Stores the clock's time after each successful sync, as the task and bookings syncs do. */
    private class Counting(val clock: Clock, dispatcher: CoroutineDispatcher, val succeeds: Boolean) :
        RepeatingSync(clock, Active, dispatcher) {
        var runs = 0
        var lastSync = -1L
        override suspend fun performSync(): Boolean {
            runs++
            if (succeeds) lastSync = clock.getSyncIntervalMillis()
            return succeeds
        }
        override suspend fun getPollIntervalMs() = lastSync
    }

    @Test
    fun dueWhenNeverSyncedAndRetriedAfterTheInterval() = runTest {
        val dispatcher = StandardTestDispatcher(testScheduler)
        val clock = Clock(testScheduler)

        val syncing = Counting(clock, dispatcher, succeeds = true)
        assertTrue(syncing.sync())
        advanceTimeBy(1_000)
        assertFalse(syncing.sync())
        assertEquals(1, syncing.runs)

        val failing = Counting(clock, dispatcher, succeeds = false)
        val loop = launch { failing.start() }
        advanceTimeBy(60_000)
        assertEquals(1, failing.runs)
        advanceTimeBy(61_000)
        assertEquals(2, failing.runs)
        loop.cancel()
    }
}
