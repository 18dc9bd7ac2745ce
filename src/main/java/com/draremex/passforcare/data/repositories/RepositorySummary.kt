package com.draremex.passforcare.data.repositories

import arrow.core.Either
import com.draremex.passforcare.data.datasources.DataSourceBackend
import com.draremex.passforcare.data.datasources.DataSourceQueue2
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.workManager.QueueRequestHandler
import com.draremex.passforcare.data.datasources.workManager.QueueResult
import com.draremex.passforcare.data.extensions.toNetPostSummaryRequest
import com.draremex.passforcare.data.models.NetPostSummaryRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.domain.entities.PostSummaryRequest
import com.draremex.passforcare.domain.repositories.RepositoryError
import com.draremex.passforcare.domain.repositories.SummaryRepository

class RepositorySummary(
    private val backend: DataSourceBackend,
    private val queue: DataSourceQueue2
) : SummaryRepository, QueueRequestHandler {

    /**
     * Right only means the request was queued, not sent. Any exception from mapping or enqueueing
     * becomes a Failure instead of being thrown.
     */
    override suspend fun enqueuePostSummary(summary: PostSummaryRequest): Either<RepositoryError, Unit> {
        return try {
            val request = summary.toNetPostSummaryRequest()
            queue.enqueue(request, "PostSummaryWorkType")

            Either.Right(Unit)
        } catch (e: Exception) {
            Either.Left(RepositoryError.Failure("Error adding post summary request to queue.", e))
        }
    }

    override fun processRequest(request: NetQueueBasePostRequest) {
        // Only summary requests are expected here
        request as NetPostSummaryRequest
    }

    override suspend fun sendRequest(
        request: NetQueueBasePostRequest,
        callEndpoint: String,
        headers: Map<String, String>
    ): QueueResult {
        // The cast throws ClassCastException for any request that is not a NetPostSummaryRequest.
        // The headers argument is not passed on.
        return sendRequest2(
            request = request as NetPostSummaryRequest,
            callEndpoint = callEndpoint
        )
    }


    suspend fun sendRequest2(
        request: NetPostSummaryRequest,
        callEndpoint: String
    ): QueueResult {
        // Only PassApiException becomes a QueueFailure, tagged with the request's id. Any other
        // exception goes up to the caller.
        return try {
            backend.postSummary(request, callEndpoint)
            QueueResult.QueueSuccess
        } catch (e: PassApiException) {
            QueueResult.QueueFailure(e, request.requestId)
        }
    }

    companion object

}
