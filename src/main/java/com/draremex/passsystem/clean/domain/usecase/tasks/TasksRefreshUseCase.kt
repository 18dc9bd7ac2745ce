/*
 * Builds an endless flow that waits, runs the task sync, and emits Unit after each sync that
 * succeeds. The wait is derived from the repository's last sync time after a successful sync, and
 * is a fixed 120 seconds after a failed one. run wraps the flow in Result.Success, and nothing
 * runs until it is collected.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import app.mapping.DateTimeUtils
import com.draremex.passforcare.domain.usecases.task.RepeatingPartialTaskSyncUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TasksRefreshUseCase(
    private val localTaskRepository: LocalTaskRepositoryInterface,
    private val taskSync: RepeatingPartialTaskSyncUseCase,
    private val logger: Logger
) : UseCase<Flow<Unit>, TasksRefreshUseCase.Params>() {

    private fun calculateNextRefreshDelayInSeconds(hasLastSyncedNormally: Boolean): Long {
        return if (hasLastSyncedNormally) {
            calculateSecondsTillNextSync()
        } else {
            RESYNC_TASKS_WITH_SERVER_INTERVAL_IN_SECONDS
        }
    }

    private fun calculateSecondsTillNextSync(): Long {
        val timeDifferenceSeconds = getTimeDifferenceSeconds()
        // Example: a last sync 30 s ago gives 120 - 30 = 90 s. A gap above 120 s, or a negative
        // gap when the stored time is ahead of now, gives 0.
        val secondsTillSync = if (timeDifferenceSeconds in 0..120) {
            RESYNC_TASKS_WITH_SERVER_INTERVAL_IN_SECONDS - timeDifferenceSeconds
        } else {
            0L
        }

        logger.d(
            TasksRefreshUseCase::class.java,
            "time till next sync: $secondsTillSync" + ", time since last sync: $timeDifferenceSeconds"
        )
        return secondsTillSync
    }

    private fun getTimeDifferenceSeconds(): Long {
        val currentTimeMillis = DateTimeUtils.now().millis
        // localLastSyncTime is subtracted from epoch milliseconds, and integer division truncates
        // the result to whole seconds.
        return (currentTimeMillis - localTaskRepository.localLastSyncTime) / 1000
    }

    internal fun createTaskRefreshFlow(
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): Flow<Unit> = flow {
        // Starting as true makes the first wait depend on the stored last sync time instead of a
        // full interval.
        var hasLastSyncedNormally = true
        while (true) {
            // A zero delay (sync already due) falls back to the full interval
            delay((calculateNextRefreshDelayInSeconds(hasLastSyncedNormally) * 1000L).takeIf { it > 0 }
                ?: RESYNC_TASKS_WITH_SERVER_INTERVAL_IN_SECONDS * 1000L)
            try {
                taskSync.sync()
                hasLastSyncedNormally = true
            } catch (exception: Exception) {
                // A failure makes the next wait the fixed interval and skips the emit, while the
                // loop keeps retrying.
                hasLastSyncedNormally = false
                logger.e(TasksRefreshUseCase::class.java, exception)
            }
            if (hasLastSyncedNormally) {
                emit(Unit)
            }
        }
    }.flowOn(dispatcher)

    override suspend fun run(params: Params) = Result.Success(createTaskRefreshFlow())

    class Params

    private companion object {
        private const val RESYNC_TASKS_WITH_SERVER_INTERVAL_IN_SECONDS = 120L
    }
}
