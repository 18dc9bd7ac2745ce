/*
 * Defines a background job that sends an open-pass consent invite for one office and customer,
 * plus a builder that schedules it. The builder saves task metadata, tagged with the work id, and
 * then enqueues a one-time request that runs only with a network connection and retries with
 * linear backoff. When the job runs, transformRequest rebuilds the request from JSON and
 * makeRequest sends it, trying the full-URL endpoint before the versioned path endpoint.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.entity.request.OpenPassConsentRequest
import com.draremex.passsystem.clean.data.entity.response.BaseResponse
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePostSimple
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import java.net.URL
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Response

class OpenPassRequestPost(context: Context, params: WorkerParameters) :
    BasePostSimple<BaseResponse, OpenPassConsentRequest>(context, params) {

    private val passApi: PassApi by inject(PassApi::class.java)

    override val workTaskName = WORK_TASK_NAME

    override val passSystemApiVersion = VERSION

    /**
     * If the full-URL call returns null, or the request has no baseUrl, control falls through to
     * the versioned endpoint, so a request is still sent in both cases.
     */
    override suspend fun makeRequest(authHeader: String, request: OpenPassConsentRequest): Response<BaseResponse> {
        // Prefer the full-URL endpoint when a base URL is given; otherwise use the versioned endpoint.
        request.baseUrl?.let { baseUrl ->
            passApi.postOpenPassConsentInviteWithFullUrl(
                getFullUrl(baseUrl, passSystemApiVersion, request.officeId, request.customerId),
                authHeader,
                request
            )?.let {
                return it
            }
        }
        return passApi.postOpenPassConsentInvite(
            passSystemApiVersion,
            authHeader,
            request.officeId,
            request.customerId,
            request
        )
    }

    /**
     * Starts with a space and joins the office and customer ids.
     */
    override fun buildLoggingString(request: OpenPassConsentRequest): String = " ${request.officeId} ${request.customerId}"

    override fun transformRequest(json: String): OpenPassConsentRequest {
        return gson.fromJson(json, OpenPassConsentRequest::class.java)
    }

    class RequestBuilder(taskMetadataRepository: TaskMetadataRepository) :
        BasePost.RequestBuilderBase<OpenPassConsentRequest>(
            taskMetadataRepository,
            WORK_TASK_NAME,
            listOf("trackedUploadItem")
        ) {

        /**
         * The work id exists once build is called, so the metadata can record it as queueId before
         * the work is handed to the queue.
         */
        override suspend fun queue(workQueue: WorkQueue, postMetadata: PostMetadata) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // With LINEAR backoff at 10 seconds, WorkManager waits 10, 20, 30 seconds and so on
            // between retries.
            val newOneTimeWorkRequestBuilder = OneTimeWorkRequest
                .Builder(OpenPassRequestPost::class.java)
                .setInputData(getParams(postMetadata))
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10L,
                    TimeUnit.SECONDS
                )
                .setConstraints(constraints)

            // The tags come from the base builder, here "trackedUploadItem", so queued work can be
            // found by tag.
            for (tag in tags) {
                newOneTimeWorkRequestBuilder.addTag(tag)
            }
            // A missing postEntityType becomes the string "null" here before parsing.
            val entityType = parsePostEntityType(postMetadata.params["postEntityType"].toString())
            newOneTimeWorkRequestBuilder.addTag(entityType.name)

            val work = newOneTimeWorkRequestBuilder.build()
            taskMetadataRepository.saveMetadata(
                postMetadata.copy(queueId = work.id.toString())
            )
            workQueue.enqueue(work)
        }
    }

    companion object {
        private const val VERSION = "v1"
        const val WORK_TASK_NAME = "OpenPassRequest"

        /**
         * For baseUrl B, version "v1", office 7 and customer 42, this gives
         * B/api/v1/offices/7/customers/42/family/invite. The parts are joined as given, with no
         * escaping.
         */
        fun getFullUrl(baseUrl: URL, version: String, officeId: String, customerId: String): String {
            val urlBuilder = StringBuilder()
            urlBuilder.append(baseUrl)
            urlBuilder.append("/api/")
            urlBuilder.append(version)
            urlBuilder.append("/offices/")
            urlBuilder.append(officeId)
            urlBuilder.append("/customers/")
            urlBuilder.append(customerId)
            urlBuilder.append("/family/invite")
            return urlBuilder.toString()
        }
    }
}
