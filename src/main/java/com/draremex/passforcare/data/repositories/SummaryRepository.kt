/*
 * Puts summary posts on an outbound network queue and sends them later when the queue hands them
 * back. postSummary only enqueues the mapped request, reporting success or a generic failure. The
 * CallHandler methods receive queued requests, cast them to NetPostSummaryRequest, post them
 * through NetworkApi and turn API errors into upload results.
 */
package com.draremex.passforcare.data.repositories

import app.data.OutboundQueueMetaData
import arrow.core.Either
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import com.draremex.passforcare.data.models.NetPostSummaryRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.domain.entities.PostSummaryRequest
import com.draremex.passforcare.domain.repositories.SyncResult
import mapping.toNetPostSummaryRequest

class SummaryRepository(
    private val backend: NetworkApi,
    private val queue: NetQueueDataSource
) : com.draremex.passforcare.domain.repositories.SummaryRepository, CallHandler {
    override suspend fun postSummary(request: PostSummaryRequest): Either<SyncResult, Unit> {
        return try {
            queue.enqueue(
                entity = request.toNetPostSummaryRequest(),
                name = "PostSummaryWorkType"
            )
            Either.Right(Unit)
        } catch (e: Exception) {
            Either.Left(
                SyncResult.GenericFailure(
                    e,
                    "Error adding post summary request to queue."
                )
            )
        }
    }

    //Start CallHandler implementation

    override suspend fun handle(
        request: NetQueueBasePostRequest,
        requestContext: OutboundQueueMetaData,
        eventParams: Map<String, Any>
    ): UploadResult {
        return makeRequest(request as NetPostSummaryRequest, requestContext)
    }

    override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String {
        val requestData = (request as NetPostSummaryRequest).requestData
        val moshiAdapter = NetworkMoshiFactory.moshi.adapter(NetPostSummaryRequest.RequestData::class.java)
        // Returns the request data serialized to a JSON string by the shared Moshi instance, not
        // an address built from it.
        return moshiAdapter.toJson(requestData)
    }

    override suspend fun prepare(request: NetQueueBasePostRequest?) {
        request as NetPostSummaryRequest?
    }

    //End CallHandler implementation


    private suspend fun makeRequest(request: NetPostSummaryRequest, context: OutboundQueueMetaData): UploadResult {
        return try {
            backend.postSummary(request, context)
            UploadResult.Success
        } catch (exception: PassApiException) {
            UploadResult.Failure(exception, request.path)
        }
    }
}
