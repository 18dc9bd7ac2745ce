package com.draremex.passsystem.clean.data.repository.network.posts.workmanager

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager

/**
 * Convenience wrapper for dispatching work tasks.
 */
class WorkQueue(
    val workManager: WorkManager
) {
    companion object {
        /**
         * Shared fallback name, so every request enqueued without its own name joins one chain and
         * runs in sequence.
         */
        const val DEFAULT_JOB_GROUP_NAME = "DEFAULT_JOB_GROUP_NAME"
    }

    /**
     * Enqueues the [OneTimeWorkRequest] as unique work.
     *
     * @param uniqueWorkName Ensures that only one instance of a work with that name gets enqueued.
     * @param policy Used to determine what happens if a work with a name like [uniqueWorkName] is already enqueued.
     * The default is set to [ExistingWorkPolicy.APPEND_OR_REPLACE].
     * @return [Operation] for the enqueued job
     */
    fun enqueue(
        workRequest: OneTimeWorkRequest,
        uniqueWorkName: String = DEFAULT_JOB_GROUP_NAME,
        policy: ExistingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE,
    ): Operation = with(workManager) {
        // With APPEND_OR_REPLACE the request is chained after pending work of the same name. If
        // that work failed or was cancelled, a new chain starts instead.
        beginUniqueWork(uniqueWorkName, policy, workRequest).enqueue()
    }
}
