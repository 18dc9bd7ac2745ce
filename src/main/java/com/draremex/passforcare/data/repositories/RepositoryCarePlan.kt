/*
 * Queues care plan updates and later sends them to the backend. enqueueCarePlanUpdate turns a
 * domain request into a NetCarePlanUpdateRequest and puts it on the outbound queue under a work
 * type name. As a CallHandler, the class is then handed queued requests through handle, which
 * posts them and maps the outcome to an UploadResult. It also reads the stored care plan for a
 * customer from the care plan database source.
 */
package com.draremex.passforcare.data.repositories

import app.data.OutboundQueueMetaData
import arrow.core.Either
import com.draremex.passforcare.data.datasources.CarePlanDataSource
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import com.draremex.passforcare.data.models.NetCarePlanUpdateRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.domain.entities.CarePlanUpdateRequest
import com.draremex.passforcare.domain.entities.EntityCarePlan
import com.draremex.passforcare.domain.repositories.CarePlanRepository
import com.draremex.passforcare.domain.repositories.SyncResult2

class RepositoryCarePlan(
    val dataSourceBackend: NetworkApi,
    val dataSourceQueue: NetQueueDataSource,
    val dataSourceDatabaseCareplan: CarePlanDataSource,
) : CarePlanRepository, CallHandler {

    /**
     * Returning Right means only that the request was queued, not that it was sent. Any Exception
     * raised while building or enqueueing is returned as a Left GenericFailure instead of being
     * thrown.
     */
    override suspend fun enqueueCarePlanUpdate(request: CarePlanUpdateRequest): Either<SyncResult2, Unit> {
        return try {
            val queueItem = NetCarePlanUpdateRequest(
                username = request.username,
                userUuid = request.userUuid,
                officeBid = request.officeBid,
                customerBid = request.customerBid,
                customerUuid = request.customerUuid,
                modelVersion = request.modelVersion,
                carePlanJson = request.carePlanJson,

                )
            // The work type string routes the queued item, so it must match the name under which
            // this handler is registered.
            dataSourceQueue.enqueueDefault(queueItem, "CarePlanUpdateWorkType")
            Either.Right(Unit)
        } catch (e: Exception) {
            Either.Left(
                SyncResult2.GenericFailure(
                    e,
                    "Error adding care plan update request to queue."
                )
            )
        }
    }

    /**
     * Returns null when no care plan is stored for the customer bid. Otherwise the stored row's
     * fields are copied into the domain entity.
     */
    override suspend fun getCarePlanByCustomerBid(customerBid: String): EntityCarePlan? =
        dataSourceDatabaseCareplan.get(customerBid)?.let {
            EntityCarePlan(it.customerUuid, it.customerBid, it.etag, it.json, it.careplanReviewDate)
        }

    /**
     * The cast accepts only care plan update requests; any other request type throws
     * ClassCastException.
     */
    override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String =
        (request as NetCarePlanUpdateRequest).carePlanJson

    /**
     * Only a cast. A null request passes, and a non-null request of another type throws
     * ClassCastException.
     */
    override suspend fun prepare(request: NetQueueBasePostRequest?) {
        request as NetCarePlanUpdateRequest?
    }

    override suspend fun handle(
        request: NetQueueBasePostRequest,
        context: OutboundQueueMetaData,
        map: Map<String, Any>
    ): UploadResult {
        // Casts to the care plan request type and delegates to makeRequest with the queue
        // metadata.
        return makeRequest(request as NetCarePlanUpdateRequest, context)
    }

    /**
     * Only PassApiException is turned into a Failure carrying the request path. Any other
     * exception propagates to the caller of handle.
     */
    suspend fun makeRequest(
        request: NetCarePlanUpdateRequest,
        context: OutboundQueueMetaData
    ): UploadResult =
        try {

            dataSourceBackend.postCarePlanUpdate(request, context)
            UploadResult.Success

        } catch (pae: PassApiException) {

            UploadResult.Failure(pae, request.path)
        }

    companion object
}
