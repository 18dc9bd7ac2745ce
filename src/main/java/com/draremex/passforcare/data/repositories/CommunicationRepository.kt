/*
 * Serves communications for a customer. Reads go to the backend through repositoryInvoker, while
 * creating a communication only puts a mapped request on the outbound queue. The nested call
 * handler sends a create request given as a NetQueueBasePostRequest, stores the backend's reply in
 * the local communication data source and reports an UploadResult. Failures surface as Either
 * values or UploadResult.Failure, except for exception types the catches do not cover.
 */
package com.draremex.passforcare.data.repositories

import app.data.OutboundQueueMetaData
import arrow.core.Either
import com.draremex.passforcare.data.datasources.CommunicationDataSource
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.db.manual_migrations.DispatchingSupplier
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import com.draremex.passforcare.data.models.NetPostCreateCommunicationRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.domain.entities.CreateCommunicationRequest
import com.draremex.passforcare.domain.repositories.SyncResult2
import lambdas.DispatchingFunction
import app.mapping.CommunicationMapper
import com.draremex.passforcare.domain.repositories.CommunicationRepository as DomainCommunicationRepository

class CommunicationRepository(
    private val dataSourceBackend: NetworkApi,
    private val dataSourceDatabaseCommunication: CommunicationDataSource,
    private val dataSourceQueue: NetQueueDataSource
) : DomainCommunicationRepository {
    override suspend fun getCommunications(
        customerId: String,
        communicationText: String,
        reference: String?
    ): Any {
        // The backend call runs as a lambda inside repositoryInvoker rather than directly. Its
        // fourth argument is always 100.
        return repositoryInvoker(DispatchingFunction(3), true) {
            dataSourceBackend.getCommunications(
                customerId,
                communicationText,
                reference,
                100
            )
        }
    }

    override suspend fun enqueueCreateCommunication(request: CreateCommunicationRequest): Any =
        try {
            // Mapping happens inside the try, so a mapping exception is reported as a
            // GenericFailure in the same way as a queue failure.
            val netRequest =
                CommunicationMapper.toNetRequest(request)
            dataSourceQueue.enqueueDefault(
                netRequest,
                "CreateCommunicationWorkType"
            )
            // Right(Unit) only means the request was enqueued, not that the backend has received
            // it.
            Either.Right(Unit)
        } catch (e: Exception) {
            Either.Left(
                SyncResult2.GenericFailure(
                    exception = e,
                    message = "Error adding create communication request to queue."
                )
            )
        }

    /**
     * Receives its own backend and database sources, passed in separately from the repository's.
     */
    internal class CreateCommunicationCallHandler(
        private val dataSourceBackend: NetworkApi,
        private val dataSourceDatabaseCommunication: CommunicationDataSource,
    ) : CallHandler {
        override suspend fun handle(
            request: NetQueueBasePostRequest,
            context: OutboundQueueMetaData,
            params: Map<String, Any>
        ): Any = makeRequest(
            request = request as NetPostCreateCommunicationRequest,
            requestContext = context,
        )

        override suspend fun prepare(request: NetQueueBasePostRequest?) {}

        override suspend fun serializeRequest(request: NetQueueBasePostRequest): String {
            // Only requestData is passed to toJson, not the whole request object.
            val createRequest = request as NetPostCreateCommunicationRequest
            return NetworkMoshiFactory.moshi
                .a(NetPostCreateCommunicationRequest.RequestData::class.java)
                .toJson(createRequest.requestData)
        }

        suspend fun makeRequest(
            request: NetPostCreateCommunicationRequest,
            requestContext: OutboundQueueMetaData
        ): Any =
            try {
                dataSourceBackend.createCommunication(
                    requestContext,
                    request
                )
                    .let {
                        // The backend response is stored locally, tagged with the request's
                        // customerBid, only after the call returns. If the call throws, nothing is
                        // inserted.
                        dataSourceDatabaseCommunication.insertComm(
                            CommunicationMapper.toCommunication(it, request.customerBid)
                        )
                    }
                UploadResult.Success
            } catch (e: PassApiException) {
                UploadResult.Failure(e, request.path)
            }
    }

    /**
     * Computed on first access by Kotlin's default synchronized lazy, so constructing the
     * repository does not run the supplier.
     */
    private val migrationsLazy = lazy(DispatchingSupplier(this, 1))

    companion object
}
