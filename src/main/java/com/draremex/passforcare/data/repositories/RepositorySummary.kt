/*
 * Queues summary posts for later delivery and sends them once a queued request is passed back in.
 * postSummary converts the domain request to its network form and enqueues it under a work type
 * string. handle and sendRequest2 do the sending later: the queued request goes to the backend
 * with its queue metadata, and the outcome comes back as an UploadResult. getRequestUrl and
 * prepare answer the CallHandler side without touching the backend.
 */
package com.draremex.passforcare.data.repositories

import arrow.core.Either
import com.draremex.passforcare.data.datasources.DataSourceBackend
import app.data.OutboundQueueMetaData
import com.draremex.passforcare.data.datasources.DataSourceQueue
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import app.mapping.toNetPostSummaryRequest
import com.draremex.passforcare.data.models.NetPostSummaryRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.domain.entities.PostSummaryRequest
import com.draremex.passforcare.domain.repositories.RepositoryError
import com.draremex.passforcare.domain.repositories.SummaryRepository

class RepositorySummary(
    private val backend: DataSourceBackend,
    private val queue: DataSourceQueue
) : SummaryRepository, CallHandler {

    /**
     * Right(Unit) means only that the request was queued. Any Exception from the conversion or
     * from enqueueing becomes a Left Failure that keeps the original exception as its cause.
     */
    override suspend fun postSummary(summary: PostSummaryRequest): Either<RepositoryError, Unit> {
        return try {
            val request = summary.toNetPostSummaryRequest()
            queue.enqueueDefault(request, "PostSummaryWorkType")

            // No network call has happened yet at this point, so a later delivery failure never
            // shows up in this result.
            Either.Right(Unit)
        } catch (e: Exception) {
            Either.Left(RepositoryError.Failure("Error adding post summary request to queue.", e))
        }
    }

    /** Summary requests keep no local files, so there is nothing to clean up. */
    override suspend fun prepare(request: NetQueueBasePostRequest?) {
    }

    /**
     * The path is returned exactly as stored on the request. No host or base URL is added here.
     */
    override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String = request.path

    /**
     * params is ignored, and only the request and metadata are passed on.
     */
    override suspend fun handle(
        request: NetQueueBasePostRequest,
        metadata: OutboundQueueMetaData,
        params: Map<String, Any>
    ): UploadResult {
        // The cast throws ClassCastException for any request that is not a NetPostSummaryRequest.
        return sendRequest2(
            request = request as NetPostSummaryRequest,
            metadata = metadata
        )
    }


    suspend fun sendRequest2(
        request: NetPostSummaryRequest,
        metadata: OutboundQueueMetaData
    ): UploadResult {
        // Only PassApiException becomes a Failure, tagged with the request's path. Any other
        // exception goes up to the caller.
        return try {
            backend.postSummary(request, metadata)
            // Success is returned only if backend.postSummary returns without throwing.
            UploadResult.Success
        } catch (e: PassApiException) {
            UploadResult.Failure(e, request.path)
        }
    }

    companion object

}
