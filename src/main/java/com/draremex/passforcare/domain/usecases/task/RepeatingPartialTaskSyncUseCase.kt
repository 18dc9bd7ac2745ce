/*
 * Plugs task syncing into the RepeatingSync base class, which is given the SyncStatusStore, the
 * SessionStateManager and Dispatchers.IO. performSync hands the work to taskSync and reports its
 * Boolean result. The two interval hooks supply a fixed sync interval and a poll interval read
 * from the task repository.
 */
package com.draremex.passforcare.domain.usecases.task

import com.draremex.passforcare.data.sync.TaskSync
import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.usecases.sync.RepeatingSync

import kotlinx.coroutines.Dispatchers

import org.joda.time.DateTime

/**
 * Runs taskSync on the RepeatingSync schedule, on Dispatchers.IO.
 */
class RepeatingPartialTaskSyncUseCase(
    private val taskSync: TaskSync,
    private val repositoryTask: TaskRepository,
    systemClock: SyncStatusStore,
    repositorySessionTimedOut: SessionStateManager
) : RepeatingSync(
    systemClock,
    repositorySessionTimedOut,
    Dispatchers.IO
) {
    override suspend fun performSync(): Boolean {
        val newTaskSync = taskSync.sync()
        if (!newTaskSync) {
            DateTime.now()
        }
        return newTaskSync
    }

    override suspend fun getSyncIntervalMs(): Long {
        // 120000 ms is two minutes.
        return 120000L
    }

    override suspend fun getPollIntervalMs(): Long {
        // The stored task sync version is used as the poll interval, and -1 is returned when the
        // repository has none.
        return repositoryTask.getTaskSyncVersion() ?: -1L
    }
}
