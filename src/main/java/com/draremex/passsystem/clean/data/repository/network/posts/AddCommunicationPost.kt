/*
 * Sends a customer message to the pass system as a WorkManager background job.
 * RequestBuilder.queue packs post metadata into a one-time work request that needs a connected
 * network, tags it, records the work id through TaskMetadataRepository and enqueues it.
 * AddCommunicationPost is the worker class named in that request. Its overrides parse the stored
 * JSON into a CommunicationRequest, build a log string and call PassApi, preferring a full URL
 * built from the request's base URL and falling back to the versioned endpoint.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.entity.request.CommunicationRequest
import com.draremex.passsystem.clean.data.entity.response.CommunicationResponse
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePostSimple
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import java.net.URL
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Response

@StabilityInferred(parameters = 0)
class AddCommunicationPost(
    context: Context,
    params: WorkerParameters,
) : BasePostSimple<CommunicationResponse,CommunicationRequest>(context,params) {


    companion object {

        /**
         * Both the worker's workTaskName and the builder's constructor use this value, so both
         * sides name the same task.
         */
        const val WORKTASKNAME = "AddCommunication"

        /**
         * Joins the parts with fixed path segments. For version "v1", office "7", customer "3" and
         * message "m1", the part after the base URL is /api/v1/offices/7/customers/3/messages/m1.
         */
        @VisibleForTesting
        fun getFullUrl(
            baseUrl: URL,
            version: String,
            officeId: String,
            customerId: String,
            messageId: String
        ): String =
            "$baseUrl/api/$version/offices/$officeId/customers/$customerId/messages/$messageId"
    }

    // allow us to inject the api service
    private val passApi: PassApi by inject(PassApi::class.java)
    override val workTaskName = WORKTASKNAME
    override fun buildLoggingString(request: CommunicationRequest) =
        " ${request.officeId} ${request.customerId}"

    /**
     * Both branches send request.communication and address it by its messageId.
     */
    override suspend fun makeRequest(authHeader: String, request: CommunicationRequest): Response<CommunicationResponse> {
        // Try the full URL first when a base URL is known; fall back to the versioned endpoint otherwise
        request.baseUrl?.let {
            passApi.addCommunicationWithFullUrl(
                getFullUrl(
                    it, passSystemApiVersion, request.officeId,
                    request.customerId, request.communication.messageId
                ),
                authHeader, request.communication
            )?.let {
                // A null result from the full-URL call is not returned, so control drops to the
                // versioned endpoint below. Any non-null response, even one with an error code,
                // ends the method here.
                return it
            }
        }

        return passApi.addCommunication(
            passSystemApiVersion,
            authHeader,
            request.officeId,
            request.customerId,
            request.communication.messageId,
            request.communication
        )
    }

    /**
     * Gson throws JsonSyntaxException when the stored JSON is malformed.
     */
    override fun transformRequest(json: String): CommunicationRequest =
        gson.fromJson(json, CommunicationRequest::class.java)

    @StabilityInferred(parameters = 1)
    class RequestBuilder(
        taskMetadataRepository: TaskMetadataRepository

    ) :
        BasePost.RequestBuilderBase<CommunicationRequest>(
            taskMetadataRepository,
            WORKTASKNAME,
            listOf("trackedUploadItem")
        ) {


        override suspend fun queue(
            workQueue: WorkQueue,
            postMetadata: PostMetadata,
        ) {



            val constraints: Constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // Linear backoff multiplies 10 seconds by the attempt count, so retries wait 10 s, 20
            // s, 30 s and so on.
            val requestBuilder = OneTimeWorkRequest.Builder(AddCommunicationPost::class.java)
                .setInputData(getParams(postMetadata))
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10L,
                    TimeUnit.SECONDS,
                )
                .setConstraints(constraints)
            for (tag in tags) {
                requestBuilder.addTag(tag)
            }
            // If the postEntityType key is missing, parsePostEntityType gets the string "null"
            // rather than null. The parsed type's name becomes an extra tag.
            val postEntityType = parsePostEntityType(postMetadata.params["postEntityType"].toString())

            requestBuilder.addTag(postEntityType.name)

            // The work id exists once build() returns, so the metadata is saved with that queueId
            // before the request is enqueued.
            requestBuilder
                .build().let { request ->
                    taskMetadataRepository.saveMetadata(
                        postMetadata.copy(queueId = request.id.toString())
                    )
                    workQueue.enqueue(request)
                }
        }

    }
}
