package com.draremex.passforcare.data.datasources

import androidx.work.WorkInfo
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.domain.entities.PostEntityType

interface NetQueueDataSource {
    suspend fun enqueue(
        netQueueItem: NetQueueBasePostRequest,
        params: Map<String, String>,
        workerClassName: String,
    )

    /**
     * Same as enqueue, with the queue entry id given by the caller.
     */
    suspend fun queue(
        postId: String,
        request: NetQueueBasePostRequest,
        params: Map<String, String>,
        workTypeTag: String,
    )

    /**
     * Returns androidx.work WorkInfo entries, so callers can inspect the state of queued work.
     */
    suspend fun getWorkInfo(): List<WorkInfo>
    /** Puts stored requests whose work is gone, failed or cancelled back on the queue. */
    suspend fun checkUp()

    /** The queue times of the waiting work of these entity types. */
    suspend fun getItemTimes(types: List<PostEntityType>): List<Long>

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
