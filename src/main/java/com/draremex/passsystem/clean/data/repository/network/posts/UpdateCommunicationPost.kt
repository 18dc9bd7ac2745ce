/*
 * Schedules and runs a background upload of one communication message for a customer of an office
 * through WorkManager. RequestBuilder.queue builds a one-time request from the post metadata, with
 * linear retry backoff, a connected-network constraint and tags, and saves the metadata with that
 * request's id before enqueuing it. When the worker runs, transformRequest parses the JSON payload
 * into a CommunicationRequest and makeRequest sends the communication, with its own messageId in
 * the path, returning a CommunicationResponse. The API version comes from the inherited
 * passSystemApiVersion, not from a local constant.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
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

class UpdateCommunicationPost(context: Context, params: WorkerParameters) :
    BasePostSimple<CommunicationResponse, CommunicationRequest>(context, params) {

    /**
     * Resolved lazily through Koin on first access, since WorkManager constructs the worker and
     * cannot pass it in.
     */
    private val passApi: PassApi by inject(PassApi::class.java)

    override val workTaskName: String
        get() = WORKTASKNAME

    /**
     * Leading space is kept; officeId "5" and customerId "C2" give " 5 C2".
     */
    override fun buildLoggingString(request: CommunicationRequest): String {
        return " ${request.officeId} ${request.customerId}"
    }

    /**
     * Passes the task name and the single tag "trackedUploadItem" up to the base builder.
     */
    class RequestBuilder(taskMetadataRepository: TaskMetadataRepository) :
        BasePost.RequestBuilderBase<CommunicationRequest>(taskMetadataRepository, WORKTASKNAME, listOf("trackedUploadItem")) {

        override suspend fun queue(workQueue: WorkQueue, postMetadata: PostMetadata) {
            // With linear backoff of 10 seconds, each retry waits 10 seconds longer than the last:
            // 10s, 20s, 30s.
            val workRequest = OneTimeWorkRequestBuilder<UpdateCommunicationPost>()
                .setInputData(getParams(postMetadata))
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10,
                    TimeUnit.SECONDS
                )
                .setConstraints(
                    Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                )

            for(tag in tags){
                workRequest.addTag(tag)
            }

            // If "postEntityType" is absent, the template yields the text "null" for parsing; the
            // parsed type's name is added as an extra tag.
            workRequest.addTag(parsePostEntityType("${postMetadata.params["postEntityType"]}").name)

            val finalWorkRequest = workRequest.build()
            // Saved before enqueue so the metadata already exists when the worker can start. The
            // stored queue id is the built request's id.
            taskMetadataRepository.saveMetadata(postMetadata.copy(queueId = finalWorkRequest.id.toString()))
            workQueue.enqueue(finalWorkRequest)
        }
    }

    // Uses the full-URL endpoint when a base URL is set, falling back to the default endpoint otherwise or on a null response
    override suspend fun makeRequest(
        authHeader: String,
        request: CommunicationRequest
    ): Response<CommunicationResponse> {

        val baseUrl = request.baseUrl
        return if(baseUrl != null){
            // The message id is read from the communication body itself, so the path and the body
            // always name the same message.
            passApi.addCommunicationWithFullUrl(
                getFullUrl(
                    baseUrl,
                    passSystemApiVersion,
                    request.officeId,
                    request.customerId,
                    request.communication.messageId
                ),
                authHeader,
                request.communication
            ) ?: passApi
                .addCommunication(
                    passSystemApiVersion,
                    authHeader,
                    request.officeId,
                    request.customerId,
                    request.communication.messageId,
                    request.communication
                )

        } else {
            // Same call as the fallback above, used when the request has no base URL.
            passApi
                .addCommunication(
                    passSystemApiVersion,
                    authHeader,
                    request.officeId,
                    request.customerId,
                    request.communication.messageId,
                    request.communication
                )
        }
    }

    override fun transformRequest(json: String): CommunicationRequest {
        return gson.fromJson(
            json,
            CommunicationRequest::class.java
        )
    }

    companion object{
        /**
         * Shared by workTaskName and the builder, so the worker and its queued request use the
         * same task name.
         */
        const val WORKTASKNAME = "UpdateCommunication"

        fun getFullUrl(
            baseUrl: URL,
            version: String,
            officeId: String,
            customerId: String,
            messageId: String
        ): String {
            // For base URL B, version "v2", office "5", customer "C2" and message "M1", this gives
            // B/api/v2/offices/5/customers/C2/messages/M1.
            return "$baseUrl/api/$version/offices/$officeId/customers/$customerId/messages/$messageId"
        }
    }

}
