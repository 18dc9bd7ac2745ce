/*
 * Sends a customer update to the pass service as background WorkManager work, then records the
 * result on the device. The RequestBuilder saves task metadata and enqueues the worker. When the
 * worker runs, makeRequest posts the update payload, and onResponseSuccess writes the returned bid
 * to the local customer repository. It then broadcasts that bid through CustomerCreatedReceiver.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context
import android.content.Intent
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.entity.request.CustomerUpdateRequestParams
import com.draremex.passsystem.clean.data.entity.response.CreateCustomerResponse
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePostSimple
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import com.draremex.passsystem.clean.presentation.ui.CustomerCreatedReceiver
import java.net.URL
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Response

class CustomerUpdatePost(private val context: Context, params: WorkerParameters) : BasePostSimple<CreateCustomerResponse, CustomerUpdateRequestParams>(context, params) {

    companion object {
        const val WORKTASKNAME = "PostCustomer"

        const val VERSION = "v2"
        /**
         * Builds the full endpoint path; for base URL B, version v2, office O and customer C it
         * yields "B/api/v2/offices/O/customers/C".
         */
        fun getFullUrl(baseUrl: URL, version: String, officeBid: String, customerBid: String): String {
            return "${baseUrl}/api/${version}/offices/${officeBid}/customers/${customerBid}"
        }
    }

    override val workTaskName = WORKTASKNAME
    /**
     * Resolved lazily from Koin on first use, so the PassApi binding must be registered before a
     * request is made.
     */
    private val passApi: PassApi by inject(PassApi::class.java)

    ////////////////////////////////////////
    //Intent broadcast to CustomerCreatedReceiver with the customer's bid
    ////////////////////////////////////////
    internal fun getBroadcastIntent(bid: String): Intent {
        return CustomerCreatedReceiver.sendIntent(bid)
    }

    fun getWorkTaskName(): String {
        return workTaskName
    }

    /**
     * Gives the office and customer bids, each prefixed by a space, to the base class for its log
     * lines.
     */
    override fun buildLoggingString(request: CustomerUpdateRequestParams): String {
        return " ${request.officeBid} ${request.customerBid}"
    }

    override suspend fun makeRequest(authHeader: String, request: CustomerUpdateRequestParams): Response<CreateCustomerResponse> {
        // When the request carries a baseUrl, the update goes to the full URL built from it and
        // that response is returned at once; the versioned-path call below is reached only when
        // baseUrl is null.
        request.baseUrl?.let {
            passApi.postCustomerWithFullUrl(
                getFullUrl(it, VERSION, request.officeBid, request.customerBid),
                authHeader,
                request.customerUpdateDetailsPayload
            )
        }?.let {
            return it
        }
        return passApi.postCustomer(VERSION, authHeader, request.officeBid, request.customerBid, request.customerUpdateDetailsPayload)
    }

    override suspend fun onResponseSuccess(request: CustomerUpdateRequestParams, response: Response<CreateCustomerResponse>, postMetadata: PostMetadata): Result {
        // The base class's success handling runs before the local repository is touched.
        super.onResponseSuccess(request, response, postMetadata)
        val model = (response.body() as CreateCustomerResponse).customer
        val lcri = KoinJavaComponent.get<LocalCustomerRepositoryInterface>(LocalCustomerRepositoryInterface::class.java)
        // Stores the bid assigned by the server against the customer's uuid, so the local record
        // matches the server's identifier.
        lcri.updateCustomerBid(model.bid, model.uuid)
        // The broadcast happens after the local update, so receivers see the new bid already
        // stored.
        this.context.sendBroadcast(getBroadcastIntent(model.bid))
        return Result.success()
    }

    /**
     * Turns the stored JSON back into request parameters using the base class's Gson instance.
     */
    override fun transformRequest(json: String): CustomerUpdateRequestParams {
        return gson.fromJson(json, CustomerUpdateRequestParams::class.java)
    }

    class RequestBuilder
        (taskMetadataRepository: TaskMetadataRepository) :
        BasePost.RequestBuilderBase<CustomerUpdateRequestParams>(taskMetadataRepository, WORKTASKNAME, listOf("trackedUploadItem")) {

        override suspend fun queue(workQueue: WorkQueue, postMetadata: PostMetadata) {
            // Linear backoff makes each retry wait 10 seconds times the attempt count, and the
            // worker runs only while a network connection is available.
            val workRequestBuilder = OneTimeWorkRequest.Builder(CustomerUpdatePost::class.java)
                .setInputData(getParams(postMetadata))
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
                .setConstraints(
                    Constraints
                        .Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
            tags.forEach {
                workRequestBuilder.addTag(it)
            }
            // Adds a per-entity tag; if the metadata has no "postEntityType" key, the string
            // "null" is what gets parsed.
            workRequestBuilder.addTag("${WORKTASKNAME}-${parsePostEntityType("${postMetadata.params["postEntityType"]}")}")

            val request: OneTimeWorkRequest = workRequestBuilder.build()
            // The metadata, including this work request's id, is saved before enqueueing, so the
            // record exists by the time the worker can run.
            taskMetadataRepository.saveMetadata(postMetadata.copy(queueId = request.id.toString()))

            workQueue.enqueue(request)
        }
    }
}
