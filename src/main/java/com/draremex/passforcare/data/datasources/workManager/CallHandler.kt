package com.draremex.passforcare.data.datasources.workManager

import app.data.OutboundQueueMetaData
import com.draremex.passforcare.data.models.NetQueueBasePostRequest

/**
 * Upload logic for one request type; RequestWorkerFactory picks the handler by the key the work
 * request carries.
 */
interface CallHandler<Rq : NetQueueBasePostRequest> {
    suspend fun handle(
        request: Rq,
        metadata: OutboundQueueMetaData,
        params: Map<String, Any?>
    ): UploadResult

    suspend fun prepare(request: Rq): Any

    suspend fun getRequestUrl(request: Rq): String
}
