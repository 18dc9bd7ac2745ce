/*
 * Runs as a WorkManager worker that uploads one office's PPE stock. The stored JSON is parsed by
 * transformRequest, and makeRequest maps the supplies into a request body and posts them. The
 * nested RequestBuilder runs on the enqueue side: it builds a one-time request that needs a
 * network connection and retries with linear backoff, tags it, saves the post metadata under the
 * new work id, and only then enqueues it.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import com.draremex.passsystem.clean.data.component.network.PpeApi
import com.draremex.passsystem.clean.data.entity.ppe.request.OfficePpeStockRequest
import com.draremex.passsystem.clean.data.mapper.ppe.PpeStockToPpeStockRequestBodyMapper
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePostSimple
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.model.ppe.PostPpeSuppliesResult
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository

import retrofit2.Response

import java.net.URL
import java.util.concurrent.TimeUnit

import org.koin.java.KoinJavaComponent.inject

/**
 * Post request to update the office PPE stock
 */
class UpdateOfficePpeStockPost(context: Context, params: WorkerParameters) :
    BasePostSimple<PostPpeSuppliesResult, OfficePpeStockRequest>(context = context, params = params) {

    /**
     * Same constant as the RequestBuilder prefix, so the worker and its builder share one name.
     */
    override val workTaskName: String = WORKTASKNAME

    fun getWorkTaskName(): String  = workTaskName

    /**
     * Only officeBid is logged, padded with a space on each side, so "42" becomes " 42 ".
     */
    override fun buildLoggingString(request: OfficePpeStockRequest): String =
        " ${request.officeBid} "

    /**
     * Koin resolves these lazily, on their first use inside makeRequest.
     */
    private val ppeApi: PpeApi by inject(PpeApi::class.java)
    private val ppeStockToPpeStockRequestBodyMapper: PpeStockToPpeStockRequestBodyMapper by inject(PpeStockToPpeStockRequestBodyMapper::class.java)

    /**
     * Credentials come from the request itself. The supplies are mapped separately in each branch,
     * so each call sends the same body to a different endpoint.
     */
    override suspend fun makeRequest(authHeader: String, request: OfficePpeStockRequest): Response<PostPpeSuppliesResult> {
        // Falls back to the default endpoint when there is no base URL or no response
        return request.baseUrl?.let { baseUrl ->
            ppeApi.postOfficePpeStockWithFullUrl(
                url = getFullUrl(
                    baseUrl = baseUrl,
                    officeBid = request.officeBid
                ),
                auth = request.credentials,
                userPpeStockData = ppeStockToPpeStockRequestBodyMapper.map(request.ppeSupplies)
            )
        } ?: ppeApi.postOfficePpeStock(
            auth = request.credentials,
            officeId = request.officeBid,
            userPpeStockData = ppeStockToPpeStockRequestBodyMapper.map(request.ppeSupplies)
        )
    }

    /**
     * Relies on the inherited gson, so the JSON field names must match OfficePpeStockRequest.
     */
    override fun transformRequest(json: String): OfficePpeStockRequest = gson.fromJson(json, OfficePpeStockRequest::class.java)

    companion object {
        const val WORKTASKNAME = "UpdateOfficePPEStock"

        /**
         * Get a full URL if needed
         */
        fun getFullUrl(baseUrl: URL, officeBid: String): String {
            // Plain string templating on URL.toString(). For officeBid 42,
            // "/api/v1/offices/42/ppeStock" is appended to the base, with no encoding of
            // officeBid.
            return "$baseUrl/api/v1/offices/$officeBid/ppeStock"
        }
    }

    class RequestBuilder(taskMetadataRepository: TaskMetadataRepository):
        BasePost.RequestBuilderBase<OfficePpeStockRequest>(
            taskMetadataRepository = taskMetadataRepository,
            prefix = WORKTASKNAME,
            tags = listOf("trackedUploadItem")
        ) {

        override suspend fun queue(workQueue: WorkQueue, postMetadata: PostMetadata) {
            // CONNECTED holds the work until some network is available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // Linear backoff of 10 seconds makes retries wait about 10, 20, then 30 seconds as
            // attempts grow.
            val postWorkRequest = OneTimeWorkRequest.Builder(UpdateOfficePpeStockPost::class.java)
                .setInputData(getParams(postMetadata))
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10,
                    TimeUnit.SECONDS
                )
                .setConstraints(constraints)
            tags.forEach {
                postWorkRequest.addTag(it)
            }
            // A missing postEntityType key becomes the string "null" before it is parsed.
            postWorkRequest.addTag(parsePostEntityType(postMetadata.params["postEntityType"].toString()).name)

            val work = postWorkRequest.build()

            // Only queueId changes in the copy. The metadata is saved before enqueue, so the
            // record carrying this work id exists before WorkManager can start the work.
            taskMetadataRepository.saveMetadata(postMetadata.copy(queueId = work.id.toString()))

            workQueue.enqueue(work)
        }
    }
}
