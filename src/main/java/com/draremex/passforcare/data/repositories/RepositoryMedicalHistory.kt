/*
 * Medical history writes are not sent at once. postMedicalHistory and updateMedicalHistory copy a
 * domain request into a network model and put it on an outbound queue with a work-type string,
 * reporting only whether the enqueue worked. The upload happens later through the two nested
 * CallHandler classes, which the repository builds lazily. Each handler casts the queued base
 * request back to its concrete type, calls the matching NetworkApi method with the queue metadata,
 * and turns a PassApiException into UploadResult.Failure. Only the post handler notifies the
 * SessionListener after a successful call.
 */
package com.draremex.passforcare.data.repositories

import app.data.OutboundQueueMetaData
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.SessionListener
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import com.draremex.passforcare.data.models.NetMedicalHistoryRequestData
import com.draremex.passforcare.data.models.NetPostMedicalHistoryRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.data.models.NetUpdateMedicalHistoryRequest
import com.draremex.passforcare.domain.entities.PostMedicalHistoryRequest
import com.draremex.passforcare.domain.entities.UpdateMedicalHistoryRequest
import com.draremex.passforcare.domain.repositories.MedicalHistoryRepository
import com.draremex.passforcare.domain.repositories.SyncResult2

class RepositoryMedicalHistory(
    private val dataSourceBackend: NetworkApi,
    private val dataSourceQueue: NetQueueDataSource,
    private val medHistoryUpdateBroadcaster: SessionListener
) : MedicalHistoryRepository {

    /**
     * Built on the first access to value and then reused, so each repository instance holds at
     * most one post handler; it shares the repository's backend and listener.
     */
    val postMedicalHistoryHandler: Lazy<CallHandler> = lazy {
        PostMedicalHistoryCallHandler(
            dataSourceBackend = dataSourceBackend,
            medHistoryUpdateBroadcaster = medHistoryUpdateBroadcaster
        )
    }

    /**
     * Needs only the backend, since the update path sends no notification after success.
     */
    val updateMedicalHistoryHandler: Lazy<CallHandler> = lazy {
        UpdateMedicalHistoryCallHandler(
            dataSourceBackend = dataSourceBackend
        )
    }

    /**
     * A Right result means only that the request was queued, not that the server accepted it. Each
     * field is copied one to one, including the nested diagnosis, dateofdiagnosis and notes.
     */
    override suspend fun postMedicalHistory(request: PostMedicalHistoryRequest): Either<SyncResult2, Unit> {
        return try {
            dataSourceQueue.enqueueDefault(
                NetPostMedicalHistoryRequest(
                    customerBid = request.customerBid,
                    officeBid = request.officeBid,
                    username = request.username,
                    userUuid = request.userUuid,
                    requestData = NetMedicalHistoryRequestData(
                        diagnosis = request.requestData.diagnosis,
                        dateofdiagnosis = request.requestData.dateofdiagnosis,
                        notes = request.requestData.notes
                    )
                ),
                POST_MEDICAL_HISTORY_WORK_TYPE
            )
            Unit.right()
        } catch (e: Exception) {
            // Any exception thrown while enqueueing becomes a Left GenericFailure carrying that
            // exception, so callers never see it thrown.
            SyncResult2.GenericFailure(
                e,
                "Error adding post medical history request to queue."
            ).left()
        }
    }

    /**
     * Same flow as postMedicalHistory, but the network model also carries medHistoryId to identify
     * the existing record, and it is queued under the update work type.
     */
    override suspend fun updateMedicalHistory(request: UpdateMedicalHistoryRequest): Either<SyncResult2, Unit> {
        return try {
            dataSourceQueue.enqueueDefault(
                NetUpdateMedicalHistoryRequest(
                    customerBid = request.customerBid,
                    officeBid = request.officeBid,
                    username = request.username,
                    userUuid = request.userUuid,
                    medHistoryId = request.medHistoryId,
                    requestData = NetMedicalHistoryRequestData(
                        diagnosis = request.requestData.diagnosis,
                        dateofdiagnosis = request.requestData.dateofdiagnosis,
                        notes = request.requestData.notes
                    )
                ),
                UPDATE_MEDICAL_HISTORY_WORK_TYPE
            )
            Unit.right()
        } catch (e: Exception) {
            SyncResult2.GenericFailure(
                e,
                "Error adding update medical history request to queue."
            ).left()
        }
    }

    companion object {
        /**
         * These strings go to enqueueDefault beside each request and label the kind of queued
         * work; changing one changes the label on newly queued items.
         */
        private const val POST_MEDICAL_HISTORY_WORK_TYPE = "PostMedicalHistoryWorkType"
        private const val UPDATE_MEDICAL_HISTORY_WORK_TYPE = "UpdateMedicalHistoryWorkType"
    }

    internal class PostMedicalHistoryCallHandler(
        private val dataSourceBackend: NetworkApi,
        private val medHistoryUpdateBroadcaster: SessionListener
    ) : CallHandler {
        // Returns the request data serialized as JSON.
        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String {
            val request = request as NetPostMedicalHistoryRequest
            val moshi = NetworkMoshiFactory.moshi
            // The adapter is looked up by the declared data class, and only requestData is
            // serialized, not the ids or user fields around it.
            val jsonAdapter = moshi.adapter(NetMedicalHistoryRequestData::class.java)
            return jsonAdapter.toJson(request.requestData)
        }

        override suspend fun prepare(request: NetQueueBasePostRequest?) {
            // The nullable cast lets null through but throws ClassCastException if another request
            // type is passed; nothing else is done before handling.
            val request = request as NetPostMedicalHistoryRequest?
        }

        override suspend fun handle(
            request: NetQueueBasePostRequest,
            context: OutboundQueueMetaData,
            options: Map<String, Any>
        ): UploadResult {
            // The unchecked cast throws if the queue hands this handler a request of another type,
            // and that exception is not turned into a Failure.
            return makeRequest(request as NetPostMedicalHistoryRequest, context)
        }

        private suspend fun makeRequest(
            request: NetPostMedicalHistoryRequest,
            context: OutboundQueueMetaData
        ): UploadResult {
            return try {
                dataSourceBackend.postMedicalHistory(context, request)
                // Reached only when postMedicalHistory returns without throwing, so listeners are
                // told about new history only after a successful upload.
                medHistoryUpdateBroadcaster.onSessionCleared()
                UploadResult.Success
            } catch (e: PassApiException) {
                UploadResult.Failure(
                    exception = e,
                    url = request.path
                )
            }
        }
    }

    internal class UpdateMedicalHistoryCallHandler(
        private val dataSourceBackend: NetworkApi
    ) : CallHandler {
        // Returns the request data serialized as JSON.
        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String {
            val request = request as NetUpdateMedicalHistoryRequest
            val moshi = NetworkMoshiFactory.moshi
            // Unlike the post handler, the adapter is chosen from the runtime class of
            // requestData.
            val jsonAdapter = moshi.adapter(request.requestData.javaClass)
            return jsonAdapter.toJson(request.requestData)
        }

        override suspend fun prepare(request: NetQueueBasePostRequest?) {
            val request = request as NetUpdateMedicalHistoryRequest?
        }

        override suspend fun handle(
            request: NetQueueBasePostRequest,
            context: OutboundQueueMetaData,
            options: Map<String, Any>
        ): UploadResult {
            return makeRequest(request as NetUpdateMedicalHistoryRequest, context)
        }

        private suspend fun makeRequest(
            request: NetUpdateMedicalHistoryRequest,
            context: OutboundQueueMetaData
        ): UploadResult {
            return try {
                // On success no listener is notified, unlike the post path; a PassApiException
                // becomes Failure with request.path.
                dataSourceBackend.updateMedicalHistory(context, request)
                UploadResult.Success
            } catch (e: PassApiException) {
                UploadResult.Failure(
                    exception = e,
                    url = request.path
                )
            }
        }
    }
}
