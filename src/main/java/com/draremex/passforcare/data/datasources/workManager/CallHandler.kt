package com.draremex.passforcare.data.datasources.workManager

import app.data.OutboundQueueMetaData
import com.draremex.passforcare.data.models.NetQueueBasePostRequest

/**
 * Upload logic for one request type; RequestWorkerFactory picks the handler by the key the work
 * request carries. Each handler casts the queued request to the type it serves.
 */
interface CallHandler {
    suspend fun handle(
        request: NetQueueBasePostRequest,
        metadata: OutboundQueueMetaData,
        params: Map<String, Any>
    ): UploadResult

    /**
     * Clean-up after the item left the queue; null when the queued request could not be loaded.
     */
    suspend fun prepare(request: NetQueueBasePostRequest?)

    suspend fun getRequestUrl(request: NetQueueBasePostRequest): String
}
