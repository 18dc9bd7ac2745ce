/*
 * Schedules and runs a background upload of a customer summary for an office through WorkManager.
 * RequestBuilder.queue builds a one-time request from the post metadata, with linear retry
 * backoff, a connected-network constraint and tags, and saves the metadata with that request's id
 * before enqueuing it. When the worker runs, transformRequest parses the JSON payload into a
 * SummaryPostRequest and makeRequest sends it with the given auth header. The injected PassApi is
 * shared by both endpoints that makeRequest can choose between.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters

import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.entity.request.SummaryPostRequest
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePostSimple
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository

import java.net.URL
import java.util.concurrent.TimeUnit

import org.koin.java.KoinJavaComponent.inject

import retrofit2.Response

class SummaryPost(context: Context, params: WorkerParameters) :
    BasePostSimple<Unit, SummaryPostRequest>(context, params) {

    /**
     * Resolved lazily through Koin on first access, since the worker is built by WorkManager and
     * cannot take it as a constructor argument.
     */
    private val passApi: PassApi by inject(PassApi::class.java)

    override val workTaskName: String
        get() = WORKTASKNAME

    /**
     * Leading space is kept; for officeId "5" and customerBid "A9" this gives " 5 A9".
     */
    override fun buildLoggingString(request: SummaryPostRequest): String {
        return " ${request.officeId} ${request.customerBid}"
    }

    /**
     * Passes the task name and the single tag "trackedUploadItem" up to the base builder.
     */
    class RequestBuilder(taskMetadataRepository: TaskMetadataRepository) :
        BasePost.RequestBuilderBase<SummaryPostRequest>(taskMetadataRepository, WORKTASKNAME, listOf("trackedUploadItem")) {

        override suspend fun queue(workQueue: WorkQueue, postMetadata: PostMetadata) {
            // Linear backoff of 10 seconds makes the retry delay grow by 10 seconds per attempt:
            // 10s, then 20s, then 30s.
            val workRequest = OneTimeWorkRequestBuilder<SummaryPost>()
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

            // A missing "postEntityType" key becomes the text "null" through the template before
            // parsing; the parsed type's name is added as an extra tag.
            workRequest.addTag(parsePostEntityType("${postMetadata.params["postEntityType"]}").name)

            val finalWorkRequest = workRequest.build()
            // Saved before enqueue so the metadata already exists when the worker can start. The
            // stored queue id is the built request's id.
            taskMetadataRepository.saveMetadata(postMetadata.copy(queueId = finalWorkRequest.id.toString()))
            workQueue.enqueue(finalWorkRequest)
        }
    }

    // Uses the full-URL endpoint when a base URL is set, falling back to the default endpoint otherwise or on a null response
    override suspend fun makeRequest(authHeader: String, request: SummaryPostRequest) : Response<Unit>{

        val baseUrl = request.baseUrl
        return if(baseUrl != null){
            // The default endpoint is called only when this call returns null, not when it returns
            // an error response.
            passApi.postSummaryWithFullUrl(
                getFullUrl(
                    baseUrl,
                    VERSION,
                    request.officeId,
                    request.customerBid
                ),
                authHeader,
                request.summary
            ) ?: passApi
                .postSummary(
                    VERSION,
                    authHeader,
                    request.officeId,
                    request.customerBid,
                    request.summary
                )
        } else {
            passApi
                .postSummary(
                    VERSION,
                    authHeader,
                    request.officeId,
                    request.customerBid,
                    request.summary
                )
        }
    }

    override fun transformRequest(json: String): SummaryPostRequest {
        return gson.fromJson(
            json,
            SummaryPostRequest::class.java
        )
    }

    companion object{
        /**
         * Used as the version path segment for both the full-URL and the default endpoint.
         */
        const val WORKTASKNAME = "PostSummary"
        const val VERSION = "v1.7"

        fun getFullUrl(
            baseUrl: URL,
            version: String,
            officeId: String,
            customerBid: String
        ): String {
            // For base URL B, office "5" and bid "A9", with version "v1.7", this gives
            // B/api/v1.7/offices/5/customers/A9/summary.
            return "$baseUrl/api/$version/offices/$officeId/customers/$customerBid/summary"
        }
    }

}
