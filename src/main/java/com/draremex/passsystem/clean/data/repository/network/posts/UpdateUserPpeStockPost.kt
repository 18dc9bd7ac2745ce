/*
 * Runs as a WorkManager worker that uploads the PPE stock held by one user within an office. The
 * request JSON is parsed by transformRequest, and makeRequest sends the mapped supplies to either
 * a full URL or the default endpoint. The nested RequestBuilder builds a network-constrained
 * one-time request with linear backoff and adds the shared and entity-type tags. It then stores
 * the metadata with the work id and finally enqueues the work.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import com.draremex.passsystem.clean.data.component.network.PpeApi
import com.draremex.passsystem.clean.data.entity.ppe.request.UserPpeStockRequest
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
 * Both officeBid and userBid address the upload, so both appear in the log string and in the URL.
 */
class UpdateUserPpeStockPost(context: Context, params: WorkerParameters):
    BasePostSimple<PostPpeSuppliesResult, UserPpeStockRequest>(context = context, params = params) {

    /**
     * Shares WORKTASKNAME with the RequestBuilder prefix, which keeps the queued and running names
     * equal.
     */
    override val workTaskName: String = WORKTASKNAME

    fun getWorkTaskName(): String  = workTaskName

    /**
     * Example: officeBid "7" and userBid "u3" give " 7 u3", with a leading space and no trailing
     * one.
     */
    override fun buildLoggingString(request: UserPpeStockRequest): String =
        " ${request.officeBid} ${request.userBid}"

    private val ppeApi: PpeApi by inject(PpeApi::class.java)
    private val ppeStockToPpeStockRequestBodyMapper: PpeStockToPpeStockRequestBodyMapper by inject(PpeStockToPpeStockRequestBodyMapper::class.java)

    /**
     * A non-null baseUrl selects the full-URL call, built from both ids. Otherwise the default
     * endpoint receives officeBid as officeId plus userBid. Both calls use the credentials stored
     * in the request.
     */
    override suspend fun makeRequest(authHeader: String, request: UserPpeStockRequest): Response<PostPpeSuppliesResult> {
        // Falls back to the default endpoint when there is no base URL or no response
        return request.baseUrl?.let { baseUrl ->
            ppeApi.postUserPpeStockWithFullUrl(
                url = getFullUrl(
                    baseUrl = baseUrl,
                    officeBid = request.officeBid,
                    userBid = request.userBid
                ),
                auth = request.credentials,
                userPpeStockData = ppeStockToPpeStockRequestBodyMapper.map(request.ppeSupplies)
            )
        } ?: ppeApi.postUserPpeStock(
            auth = request.credentials,
            officeId = request.officeBid,
            userBid = request.userBid,
            userPpeStockData = ppeStockToPpeStockRequestBodyMapper.map(request.ppeSupplies)
        )
    }

    /**
     * Uses the inherited gson, so the stored JSON must match UserPpeStockRequest's fields.
     */
    override fun transformRequest(json: String): UserPpeStockRequest = gson.fromJson(json, UserPpeStockRequest::class.java)

    companion object {
        const val WORKTASKNAME = "UpdateUserPPEStock"

        /**
         * Get a full URL if needed
         */
        fun getFullUrl(baseUrl: URL, officeBid: String, userBid: String): String {
            // For officeBid 7 and userBid u3, "/api/v1/offices/7/careworkers/u3/ppeStock" is
            // appended to the base URL's string form, with neither id encoded.
            return "$baseUrl/api/v1/offices/$officeBid/careworkers/$userBid/ppeStock"
        }
    }

    class RequestBuilder(taskMetadataRepository: TaskMetadataRepository):
        BasePost.RequestBuilderBase<UserPpeStockRequest>(
            taskMetadataRepository = taskMetadataRepository,
            prefix = WORKTASKNAME,
            tags = listOf("trackedUploadItem")
        ) {

        override suspend fun queue(workQueue: WorkQueue, postMetadata: PostMetadata) {
            // The work stays pending until a connected network exists.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // Input data from getParams is what the worker later reads back. Retry delays grow
            // linearly from 10 seconds.
            val postWorkRequest = OneTimeWorkRequest.Builder(UpdateUserPpeStockPost::class.java)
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
            // If postEntityType is absent, the text "null" is what gets parsed.
            postWorkRequest.addTag(parsePostEntityType(postMetadata.params["postEntityType"].toString()).name)

            val work = postWorkRequest.build()

            // The metadata is written with the work id before enqueue, so it exists by the time
            // the work can run.
            taskMetadataRepository.saveMetadata(postMetadata.copy(queueId = work.id.toString()))

            workQueue.enqueue(work)
        }
    }
}
