/*
 * Wraps WorkManager behind WorkQueue. It places every enqueued request in one unique-work chain
 * and lists tagged uploads that are still waiting to run.
 */
package com.draremex.passforcare.data.datasources.workManager

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.UUID

class WorkManagerQueue(
    private val workManager: WorkManager,
) : WorkQueue {
    override fun getWorkInfo(id: UUID): WorkInfo? {
        // get() blocks the calling thread until the lookup completes.
        return workManager.getWorkInfoById(id).get()
    }

    /**
     * All requests share a single unique name, so the policy decides whether new work replaces,
     * keeps or appends to the existing chain.
     */
    override fun enqueueUniqueWork(request: OneTimeWorkRequest, policy: ExistingWorkPolicy): Operation = workManager
        .beginUniqueWork(
            DATA_LAYER_JOB_GROUP,
            policy,
            request
        )
    .enqueue()

    override fun getTrackedWork(): ArrayList<WorkInfo> {

        return ArrayList(
            workManager
            .getWorkInfosByTag(UPLOAD_ITEM_WORK_REQUEST_TRACKING_TAG)
            .get()
            .filter { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.BLOCKED }
        )
    }

    companion object {
        const val DATA_LAYER_JOB_GROUP = "DATA_LAYER_JOB_GROUP"
        const val UPLOAD_ITEM_WORK_REQUEST_TRACKING_TAG = "trackedUploadItem"
    }
}
