package com.draremex.passforcare.data.datasources

import androidx.work.WorkInfo
import com.draremex.passforcare.data.models.NetQueueBasePostRequest

interface NetQueueDataSource {
    suspend fun enqueue(
        netQueueItem: NetQueueBasePostRequest,
        params: Map<String, String>,
        workerClassName: String,
    )

    /**
     * Same as enqueue, with an extra idKey argument.
     */
    suspend fun enqueueWithId(
        idKey: String,
        netQueuePostRequest: NetQueueBasePostRequest,
        params: Map<String, String>,
        workerClassName: String,
    )

    /**
     * Returns androidx.work WorkInfo entries, so callers can inspect the state of queued work.
     */
    suspend fun getWorkInfo(): List<WorkInfo>
    suspend fun cancelAll()
    suspend fun deleteByIds(ids: List<String>): List<String>

    /** Enqueues a request without extra parameters. */
    suspend fun enqueueDefault(
        netQueueItem: NetQueueBasePostRequest,
        workerClassName: String,
    ) {
        // An empty params map is passed, so callers need not build one.
        enqueue(
            netQueueItem = netQueueItem,
            params = emptyMap(),
            workerClassName = workerClassName,
        )
    }
}
