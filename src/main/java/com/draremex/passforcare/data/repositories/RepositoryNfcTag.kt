/*
 * NFC tag assignment is queued for a later upload instead of being sent directly. One class both
 * enqueues the request and acts as the CallHandler that uploads it. assignNfcTag copies the domain
 * request into a network model and queues it under a fixed work type. When the queued item is
 * processed, handle casts it back and posts it through NetworkApi, turning a PassApiException into
 * UploadResult.Failure.
 */
package com.draremex.passforcare.data.repositories

import app.data.OutboundQueueMetaData
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import com.draremex.passforcare.data.models.NetAssignNfcTagRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.domain.entities.AssignNfcTagRequest
import com.draremex.passforcare.domain.repositories.NfcTagRepository
import com.draremex.passforcare.domain.repositories.SyncResult2

/**
 * Because this repository is its own CallHandler, it can be registered directly as the handler for
 * its own queued requests, with no nested class.
 */
class RepositoryNfcTag(
    private val dataSourceBackend: NetworkApi,
    private val dataSourceQueue: NetQueueDataSource
) : NfcTagRepository, CallHandler {
    /**
     * Right means the request was queued, not sent. Any exception from the queue becomes a Left
     * GenericFailure instead of being thrown.
     */
    override suspend fun assignNfcTag(request: AssignNfcTagRequest): Either<SyncResult2, Unit> {
        return try {
            dataSourceQueue.enqueueDefault(
                NetAssignNfcTagRequest(
                    username = request.username,
                    userUuid = request.userUuid,
                    officeBid = request.officeBid,
                    customerBid = request.customerBid,
                    assignNfcTagRequestData = NetAssignNfcTagRequest.NetAssignNfcTagRequestData(
                        nfcAssignedTimestamp = request.assignNfcTagRequestData.nfcAssignedTimestamp,
                        nfcAssignedAppVersion = request.assignNfcTagRequestData.nfcAssignedAppVersion
                    )
                ),
                ASSIGN_NFC_TAG_WORK_TYPE
            )
            Unit.right()
        } catch (e: Exception) {
            SyncResult2.GenericFailure(
                e,
                "Error adding assign nfc tag request to queue."
            ).left()
        }
    }

    override suspend fun handle(
        request: NetQueueBasePostRequest,
        context: OutboundQueueMetaData,
        options: Map<String, Any>
    ): UploadResult {
        // Throws ClassCastException if given a queued request of another type; that error is not
        // mapped to Failure.
        return makeRequest(request as NetAssignNfcTagRequest, context)
    }

    // Returns the request data serialized as JSON.
    override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String {
        val request = request as NetAssignNfcTagRequest
        val moshi = NetworkMoshiFactory.moshi
        // Only the nested timestamp and app-version data is serialized, not the user or office
        // fields.
        val jsonAdapter = moshi.adapter(NetAssignNfcTagRequest.NetAssignNfcTagRequestData::class.java)
        return jsonAdapter.toJson(request.assignNfcTagRequestData)
    }

    override suspend fun prepare(request: NetQueueBasePostRequest?) {
        // The nullable cast accepts null and throws only for a different request type; there is no
        // other preparation.
        val request = request as NetAssignNfcTagRequest?
    }

    private suspend fun makeRequest(
        request: NetAssignNfcTagRequest,
        context: OutboundQueueMetaData
    ): UploadResult {
        return try {
            // Unlike the medical history calls, the request comes before the queue metadata here.
            // Only PassApiException is caught below, and other exceptions reach the caller of
            // handle.
            dataSourceBackend.postAssignNfcTag(request, context)
            UploadResult.Success
        } catch (e: PassApiException) {
            UploadResult.Failure(
                exception = e,
                url = request.path
            )
        }
    }

    companion object {
        private const val ASSIGN_NFC_TAG_WORK_TYPE = "AssignNfcTagWorkType"
    }
}
