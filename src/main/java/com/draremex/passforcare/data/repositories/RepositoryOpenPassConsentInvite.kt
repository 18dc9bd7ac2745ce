/*
 * Queues open-pass consent invite requests for later upload, and supplies the handler that sends
 * them. openConsentInvite maps the domain request to its network model and hands it to the queue
 * under a fixed worker name. The queue later gives each stored request back to the handler, which
 * casts it to the consent invite model and posts it through the network API. Both casts throw if
 * the queue hands over any other request type.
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
import com.draremex.passforcare.data.models.NetOpenPassConsentInviteRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.domain.entities.OpenPassConsentInviteRequest
import com.draremex.passforcare.domain.repositories.ConsentInviteRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import app.mapping.toNetOpenPassConsentInviteRequest

class RepositoryOpenPassConsentInvite(
    private val dataSourceBackend: NetworkApi,
    private val dataSourceQueue: NetQueueDataSource
) :
    ConsentInviteRepository {
    companion object {
        /**
         * Passed to enqueueDefault with every request from this repository.
         */
        private const val WORKER_UNIQUE_NAME = "OpenPassConsentWorkType"
    }

    /**
     * Built on the first read of value, then reused; it shares dataSourceBackend with the
     * repository.
     */
    val openPassConsentHandler: Lazy<CallHandler> = lazy {
        OpenPassConsentInviteCallHandler(dataSourceBackend)
    }

    override suspend fun openConsentInvite(
        request: OpenPassConsentInviteRequest
    ): Either<SyncResult2, Unit> {
        return try {
            dataSourceQueue.enqueueDefault(
                request.toNetOpenPassConsentInviteRequest(),
                WORKER_UNIQUE_NAME
            )
            // Right only means the request was queued, not that it reached the backend.
            Either.Right(Unit)
        } catch (exception: Exception) {
            Either.Left(
                SyncResult2.GenericFailure(
                    exception,
                    "Error adding open pass consent request to queue."
                )
            )
        }
    }

    private class OpenPassConsentInviteCallHandler(private val dataSourceBackend: NetworkApi) :
        CallHandler {
        override suspend fun getRequestUrl(baseRequest: NetQueueBasePostRequest): String {

            val req = baseRequest as NetOpenPassConsentInviteRequest
            // Returns the JSON of requestData alone, serialized with the shared Moshi instance.
            return NetworkMoshiFactory.moshi.adapter(NetOpenPassConsentInviteRequest.NetOpenPassConsentInviteRequestData::class.java)
                .toJson(
                req.requestData)
        }

        override suspend fun prepare(baseRequest: NetQueueBasePostRequest?) {
            baseRequest as NetOpenPassConsentInviteRequest?
        }

        override suspend fun handle(
            baseRequest: NetQueueBasePostRequest,
            networkRequest: OutboundQueueMetaData,
            parameters: Map<String, Any>
        ): UploadResult {
            // The parameters map is not used.
            return makeRequest(baseRequest as NetOpenPassConsentInviteRequest, networkRequest)
        }

        private suspend fun makeRequest(
            request: NetOpenPassConsentInviteRequest,
            networkRequest: OutboundQueueMetaData
        ): UploadResult {
            return try {
                dataSourceBackend.postOpenPassConsentInvite(networkRequest, request)
                UploadResult.Success
            } catch (exception: PassApiException) {
                UploadResult.Failure(exception, request.path)
            }
        }
    }
}
