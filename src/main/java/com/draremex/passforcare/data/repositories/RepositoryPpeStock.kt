/*
 * Reads PPE stock straight from the network API, but sends user and office stock posts by putting
 * them on an outbound queue instead of calling the server at once. Each post method maps a domain
 * request to a net queue item and tags it with a work type name. The two nested call handlers take
 * a queued base request, cast it back to its concrete type and call the matching backend endpoint.
 * Failures come back as values (Either.Left or UploadResult.Failure) rather than being thrown,
 * within the limits noted below.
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
import com.draremex.passforcare.data.models.NetPostOfficePpeStockRequest
import com.draremex.passforcare.data.models.NetPostUserPpeStockRequest
import com.draremex.passforcare.data.models.NetPpeStockRequestData
import com.draremex.passforcare.data.models.NetPpeStockResponse
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.domain.entities.PostOfficePpeStockRequest
import com.draremex.passforcare.domain.entities.PostUserPpeStockRequest
import com.draremex.passforcare.domain.entities.PpeStockResponse
import com.draremex.passforcare.domain.repositories.PpeStockRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import app.mapping.toNetPpeStockRequestData
import app.mapping.toPpeStock

class RepositoryPpeStock(private val dataSource: NetworkApi, private val dataSourceQueue: NetQueueDataSource) : PpeStockRepository {

    /**
     * Both handlers are built only when their lazy value is first read, and they share this
     * repository's network data source.
     */
    val postUserPpeStockHandler = lazy { PostUserPpeStockCallHandler(dataSource) }
    val postOfficePpeStockHandler = lazy { PostOfficePpeStockCallHandler(dataSource) }

    /**
     * Success here only means the item was queued, not that the server accepted it. Any Exception
     * thrown while mapping or enqueueing becomes a GenericFailure instead of escaping.
     */
    override suspend fun postUserPpeStock(request: PostUserPpeStockRequest): Either<SyncResult2, Unit> = try {
        dataSourceQueue.enqueueDefault(
            netQueueItem = NetPostUserPpeStockRequest(
                requestData = request.requestData.toNetPpeStockRequestData(),
                userBid = request.userBid,
                username = request.username,
                officeBid = request.officeBid,
                userUuid = request.userUuid
            ),
            workerClassName = PostUserPpeStockWorkType
        )
        Either.Right(Unit)
    } catch (e: Exception) {
        Either.Left(SyncResult2.GenericFailure(e, "Error adding post user ppe stock request to queue."))
    }

    override suspend fun getPpeStock(): Either<SyncResult2, PpeStockResponse> {
        // The mapper keeps a missing user or office stock as null rather than failing the whole
        // response.
        return repositoryInvoker({ response: NetPpeStockResponse ->
            PpeStockResponse(
                userPpeStock = response.userPpeStock?.toPpeStock(),
                officePpeStock = response.officePpeStock?.toPpeStock()
            )
        }, true) {
            dataSource.getPpeStock()
        }
    }

    /**
     * Unlike the user variant, no userBid is copied, because the office queue item takes no such
     * field.
     */
    override suspend fun postOfficePpeStock(request: PostOfficePpeStockRequest): Either<SyncResult2, Unit> = try {
        dataSourceQueue.enqueueDefault(
            netQueueItem = NetPostOfficePpeStockRequest(
                requestData = request.requestData.toNetPpeStockRequestData(),
                username = request.username,
                officeBid = request.officeBid,
                userUuid = request.userUuid
            ),
            workerClassName = PostOfficePpeStockWorkType
        )
        Either.Right(Unit)
    } catch (e: Exception) {
        Either.Left(SyncResult2.GenericFailure(e, "Error adding post office ppe stock request to queue."))
    }

    companion object {
        // Work type names under which the queued requests are stored
        const val PostUserPpeStockWorkType = "PostUserPpeStockWorkType"
        const val PostOfficePpeStockWorkType = "PostOfficePpeStockWorkType"
    }

    /**
     * Runs a queued office stock post against the backend and reports the outcome as an
     * UploadResult.
     */
    class PostOfficePpeStockCallHandler(private val dataSourceBackend: NetworkApi) : CallHandler {

        suspend fun makeRequest(
            request: NetPostOfficePpeStockRequest,
            requestContext: OutboundQueueMetaData
        ) =
            try {
                // Only PassApiException becomes a Failure carrying the request path; any other
                // exception propagates out of handle.
                dataSourceBackend.postOfficePpeStock(request, requestContext)
                UploadResult.Success
            } catch (e: PassApiException) {
                UploadResult.Failure(e, request.path)
            }

        override suspend fun handle(
            request: NetQueueBasePostRequest,
            requestContext: OutboundQueueMetaData,
            headers: Map<String, Any>
        ): UploadResult {
            // Precondition: the queued item must be a NetPostOfficePpeStockRequest, otherwise this
            // cast throws ClassCastException.
            return makeRequest(request as NetPostOfficePpeStockRequest, requestContext)
        }

        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String {
            // Despite the method name, the result is the request data serialized to JSON by the
            // shared Moshi instance, not an address.
            return NetworkMoshiFactory.moshi.adapter(NetPpeStockRequestData::class.java).toJson((request as NetPostOfficePpeStockRequest).requestData)
        }

        /**
         * No preparation step is needed for this request type, so this is intentionally empty.
         */
        override suspend fun prepare(request: NetQueueBasePostRequest?) {
        }
    }

    /**
     * Mirrors the office handler but calls the user stock endpoint and expects a
     * NetPostUserPpeStockRequest.
     */
    class PostUserPpeStockCallHandler (private val dataSourceBackend: NetworkApi) : CallHandler {

        suspend fun makeRequest(
            request: NetPostUserPpeStockRequest,
            requestContext: OutboundQueueMetaData
        ) =
            try {
                // If this call throws PassApiException, Success is never reached and the failure
                // is returned with the request path.
                dataSourceBackend.postUserPpeStock(request, requestContext)
                UploadResult.Success
            } catch (e: PassApiException) {
                UploadResult.Failure(e, request.path)
            }

        override suspend fun handle(
            request: NetQueueBasePostRequest,
            requestContext: OutboundQueueMetaData,
            headers: Map<String, Any>
        ): UploadResult {
            // Same cast precondition as the office handler: any other queued type throws
            // ClassCastException here.
            return makeRequest(request as NetPostUserPpeStockRequest, requestContext)
        }

        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String {
            // Serializes only requestData, so the user and office identifiers on the queued item
            // are left out of this string.
            return NetworkMoshiFactory.moshi.adapter(NetPpeStockRequestData::class.java).toJson((request as NetPostUserPpeStockRequest).requestData)
        }

        override suspend fun prepare(request: NetQueueBasePostRequest?) {

        }
    }
}
