/*
 * Creating a communication happens in two stages: enqueueCreateCommunication turns the domain
 * request into a network request and queues it under CreateCommunicationWorkType, and
 * CreateCommunicationCallHandler later posts that queued request to the backend and stores the
 * returned record in the local communication database. Reading communications skips the queue and
 * the database, going straight to the backend and mapping each network message into a domain
 * CommunicationResponse. The repository and its lazily built handler share the same backend and
 * database sources. Public repository methods report failures as Either.Left with
 * RepositoryError.Failure instead of throwing.
 */
package com.draremex.passforcare.data.repositories

import app.data.OutboundQueueMetaData
import arrow.core.Either
import com.draremex.passforcare.data.datasources.CommunicationDataSource
import com.draremex.passforcare.data.datasources.DataSourceBackend
import com.draremex.passforcare.data.datasources.DataSourceQueue
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import app.mapping.toCommunication
import app.mapping.toNetRequest
import com.draremex.passforcare.data.models.NetPostCreateCommunicationRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.domain.entities.CommunicationResponse
import com.draremex.passforcare.domain.entities.CommunicationsResponse
import com.draremex.passforcare.domain.entities.CreateCommunicationRequest
import com.draremex.passforcare.domain.repositories.CommunicationRepository
import com.draremex.passforcare.domain.repositories.RepositoryError

internal class RepositoryCommunication(
    private val dataSourceBackend: DataSourceBackend,
    private val dataSourceDatabaseCommunication: CommunicationDataSource,
    private val dataSourceQueue: DataSourceQueue
) : CommunicationRepository {

    /**
     * Does the upload step for queued create-communication requests, keeping no state beyond the
     * two data sources it is given.
     */
    class CreateCommunicationCallHandler(
        private val dataSourceBackend: DataSourceBackend,
        private val dataSourceDatabaseCommunication: CommunicationDataSource
    ) : CallHandler {
        suspend fun makeRequest(
            request: NetPostCreateCommunicationRequest,
            metadata: OutboundQueueMetaData
        ): UploadResult {
            // Only PassApiException is turned into Failure, so any other exception thrown by the
            // post, the mapping or the insert leaves makeRequest uncaught.
            return try {
                val response = dataSourceBackend.postCreateCommunication(
                    metadata, request
                )
                // The request's customerBid is passed in, so the stored record carries the owner the
                // request was queued with.
                val communication = response?.let { toCommunication(it, request.customerBid) }
                // A null backend response, or a mapping that gives null, still ends in Success
                // with nothing written locally.
                if (communication != null) {
                    dataSourceDatabaseCommunication.insertComm(communication)
                }
                UploadResult.Success
            } catch (t: PassApiException) {
                // The failure carries the exception and the request's path, the same value
                // getRequestUrl returns.
                UploadResult.Failure(
                    t,
                    request.path
                )
            }
        }

        override suspend fun handle(
            request: NetQueueBasePostRequest,
            metadata: OutboundQueueMetaData,
            params: Map<String, Any>
        ): UploadResult {
            // Throws ClassCastException for any other request type.
            return makeRequest(request as NetPostCreateCommunicationRequest, metadata)
        }

        /** Communication requests keep no local files, so there is nothing to clean up. */
        override suspend fun prepare(request: NetQueueBasePostRequest?) {
        }

        /**
         * The URL is the request's path as stored, with no base or parameters added here.
         */
        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String = request.path
    }

    /**
     * App registers it under "CreateCommunicationWorkType".
     */
    val createCommunicationHandler = lazy {
        // Built on the first read of value and then reused, since Kotlin's default lazy
        // initializes once and is synchronized.
        CreateCommunicationCallHandler(dataSourceBackend, dataSourceDatabaseCommunication)
    }

    /**
     * Only queueing happens here, so Right means the request was accepted by the queue, not that
     * the backend has created anything.
     */
    override suspend fun enqueueCreateCommunication(request: CreateCommunicationRequest): Either<RepositoryError, Unit> =
        try {
            dataSourceQueue.enqueueDefault(
                toNetRequest(request),
                CreateCommunicationWorkType
            )
            Either.Right(Unit)
        } catch (t: Exception) {
            // Catching Exception covers failures in toNetRequest as well as in enqueueDefault.
            Either.Left(
                RepositoryError.Failure(
                    "Error adding create communication request to queue.",
                    t
                )
            )
        }

    override suspend fun getCommunications(
        officeBid: String,
        owner: String,
        ownerBid: String
    ): Either<RepositoryError, CommunicationsResponse> =
        try {
            // owner and ownerBid pick the messages' owner, and at most 100 records are requested
            // per call.
            val netCommunicationsResponse = dataSourceBackend.getMessages(
                officeBid = officeBid,
                ownerBid = ownerBid,
                owner = owner,
                limit = 100
            )
            // Each network message is copied field by field, so a field added to the network model
            // is not exposed until it is mapped here; lastModified passes through unchanged.
            Either.Right(
                CommunicationsResponse(
                    lastModified = netCommunicationsResponse.lastModified,
                    messages = netCommunicationsResponse.messages.map { netCommunication ->
                        CommunicationResponse(
                            content = netCommunication.content,
                            visibility = netCommunication.visibility,
                            created = netCommunication.created,
                            messageId = netCommunication.messageId,
                            messageBid = netCommunication.messageBid,
                            modified = netCommunication.modified,
                            authorDisplayName = netCommunication.authorDisplayName,
                            authorUsername = netCommunication.authorUsername
                        )
                    }
                )
            )
        } catch (e: PassApiException) {
            // Only PassApiException becomes Left; other exceptions from getMessages or the mapping
            // propagate to the caller.
            Either.Left(RepositoryError.Failure(e.message, e))
        }

    companion object {
        private const val CreateCommunicationWorkType = "CreateCommunicationWorkType"
    }
}
