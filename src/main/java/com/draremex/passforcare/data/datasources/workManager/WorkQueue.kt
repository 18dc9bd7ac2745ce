/*
 * Scheduler abstraction: look up work by id, enqueue a one-time request under a conflict policy,
 * and list tracked pending work.
 */
package com.draremex.passforcare.data.datasources.workManager

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkInfo
import java.util.UUID

interface WorkQueue {
    fun getWorkInfo(id: UUID): WorkInfo?
    fun enqueueUniqueWork(
        request: OneTimeWorkRequest,
        policy: ExistingWorkPolicy
    ): Operation
    fun getTrackedWork(): ArrayList<WorkInfo>
}
