package com.draremex.passforcare.data.repositories

import arrow.core.Either
import com.draremex.passforcare.data.datasources.CommunicationDatabaseDataSource
import com.draremex.passforcare.data.datasources.DataSourceBackend
import com.draremex.passforcare.data.datasources.DataSourceQueue
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.workManager.QueueRequestHandler
import com.draremex.passforcare.data.datasources.workManager.QueueResult
import com.draremex.passforcare.data.extensions.toCommunicationRecord
import com.draremex.passforcare.data.extensions.toNetPostRequest
import com.draremex.passforcare.data.models.NetPostCreateCommunicationRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.domain.entities.CommunicationResponse
import com.draremex.passforcare.domain.entities.CommunicationsResponse
import com.draremex.passforcare.domain.entities.CreateCommunicationRequest
import com.draremex.passforcare.domain.repositories.CommunicationRepository
import com.draremex.passforcare.domain.repositories.RepositoryError

internal class RepositoryCommunication(
    private val dataSourceBackend: DataSourceBackend,
    private val dataSourceDatabaseCommunication: CommunicationDatabaseDataSource,
    private val dataSourceQueue: DataSourceQueue
) : CommunicationRepository {

    class CreateCommunicationCallHandler(
        private val dataSourceBackend: DataSourceBackend,
        private val dataSourceDatabaseCommunication: CommunicationDatabaseDataSource
    ) : QueueRequestHandler {
        suspend fun makeRequest(
            request: NetPostCreateCommunicationRequest,
            jwt: String
        ): QueueResult {
            return try {
                val response = dataSourceBackend.createCommunication(
                    request, jwt
                )
                // The request's commsBid is passed in, so the stored record carries the bid the
                // request was queued with.
                val communication = response.toCommunicationRecord(request.commsBid)
                // The local insert runs only after the backend call returns, so a failed call
                // stores nothing.
                dataSourceDatabaseCommunication.insertCommunication(communication)
                QueueResult.QueueSuccess
            } catch (t: PassApiException) {
                QueueResult.QueueFailure(
                    t,
                    request.serialize()
                )
            }
        }

        override suspend fun sendRequest(
            request: NetQueueBasePostRequest,
            jwt: String,
            parameters: Map<String, Any>
        ): QueueResult {
            // Throws ClassCastException for any other request type, which is the same check
            // validateRequest makes.
            return makeRequest(request as NetPostCreateCommunicationRequest, jwt)
        }

        override fun validateRequest(request: NetQueueBasePostRequest) {
            // Fails with a cast error when the request is of another type
            request as NetPostCreateCommunicationRequest
        }
    }

    private val createCommunicationCallHandler by lazy {
        CreateCommunicationCallHandler(dataSourceBackend, dataSourceDatabaseCommunication)
    }

    /**
     * Right means only that the request was queued, not that it was sent. Any exception from
     * conversion or enqueue becomes Left.
     */
    override suspend fun enqueueCreateCommunication(request: CreateCommunicationRequest): Either<RepositoryError, Unit> =
        try {
            dataSourceQueue.enqueue(
                request.toNetPostRequest(),
                CreateCommunicationWorkType
            )
            Either.Right(Unit)
        } catch (t: Exception) {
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
        runRepositoryCall(
            methodForDemoTransformationOut = { netCommunicationsResponse ->
                CommunicationsResponse(
                    count = netCommunicationsResponse.count,
                    records = netCommunicationsResponse.records.map { netCommunication ->
                        CommunicationResponse(
                            commsBid = netCommunication.commsBid,
                            commsTid = netCommunication.commsTid,
                            deletedAt = netCommunication.deletedAt,
                            commsDetails = netCommunication.commsDetails,
                            commsType = netCommunication.commsType,
                            commsOfficesId = netCommunication.commsOfficesId,
                            commsCustomersId = netCommunication.commsCustomersId,
                            commsCareworkersId = netCommunication.commsCareworkersId
                        )
                    }
                )
            },
            includeToken = true
        ) {
            // owner is sent as filter and ownerBid as filterBy, and at most 100 records are
            // requested per call.
            dataSourceBackend.fetchCommunications(
                officeBid = officeBid,
                filter = owner,
                filterBy = ownerBid,
                top = 100
            )
        }

    companion object {
        /**
         * Every create request is enqueued with this work type.
         */
        private const val CreateCommunicationWorkType = "CreateCommunicationWorkType"
    }
}
