/*
 * Assigns an NFC tag to a customer as a background WorkManager job, following the same
 * queue-then-run path as AddCommunicationPost. RequestBuilder.queue turns post metadata into a
 * network-constrained one-time work request, tags it, saves metadata holding the work id and
 * enqueues it. AssignNfcTagPost, the worker that request names, parses the stored JSON into an
 * AssignNfcTagRequest and posts its assignNfcTagRequestData. The response body type is Unit, so
 * the caller gets only the response itself.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.entity.request.AssignNfcTagRequest
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePostSimple
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Response

@StabilityInferred(parameters = 0)
class AssignNfcTagPost(
    context: Context,
    params: WorkerParameters,
) : BasePostSimple<Unit, AssignNfcTagRequest>(context, params) {

    companion object {
        const val WORKTASKNAME = "AssignNfcTag"
    }

    private val passApi: PassApi by inject(PassApi::class.java)
    override val workTaskName = WORKTASKNAME
    override fun buildLoggingString(request: AssignNfcTagRequest) =
        " ${request.officeId} ${request.customerId}"

    /**
     * Unlike AddCommunicationPost, there is no fallback endpoint here. The URL is built from the
     * base URL, the fixed version v1 and the assign-nfc path; for office 7 and customer 3, the
     * part after the base URL is /api/v1/offices/7/customers/3/assign-nfc.
     */
    override suspend fun makeRequest(authHeader: String, request: AssignNfcTagRequest): Response<Unit> {
        val baseUrl = request.baseUrl
        val officeId = request.officeId
        val customerId = request.customerId
        return passApi.assignNFCWithFullUrl(
            "${baseUrl}/api/v1/offices/${officeId}/customers/${customerId}/assign-nfc",
            authHeader,
            request.assignNfcTagRequestData
        )
    }

    override fun transformRequest(json: String): AssignNfcTagRequest =
        gson.fromJson(json, AssignNfcTagRequest::class.java)

    @StabilityInferred(parameters = 1)
    class RequestBuilder(
        taskMetadataRepository: TaskMetadataRepository,
    ) : BasePost.RequestBuilderBase<AssignNfcTagRequest>(
        taskMetadataRepository,
        WORKTASKNAME,
        listOf("trackedUploadItem")
    ) {

        override suspend fun queue(workQueue: WorkQueue, postMetadata: PostMetadata) {
            val constraints: Constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // Retries back off linearly from 10 seconds, and the work runs only while a network is
            // connected.
            val requestBuilder = OneTimeWorkRequest.Builder(AssignNfcTagPost::class.java)
                .setInputData(getParams(postMetadata))
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10L,
                    TimeUnit.SECONDS
                )
                .setConstraints(constraints)
            for (tag in tags) {
                requestBuilder.addTag(tag)
            }
            // The string form of the postEntityType parameter, which is "null" if the key is
            // absent, is parsed, and its name is added as a tag.
            val postEntityType = parsePostEntityType(postMetadata.params["postEntityType"].toString())
            requestBuilder.addTag(postEntityType.name)
            // The metadata gets the work id as queueId and is saved before enqueue, so the stored
            // record names the queued work.
            requestBuilder.build().let { request ->
                taskMetadataRepository.saveMetadata(
                    postMetadata.copy(queueId = request.id.toString())
                )
                workQueue.enqueue(request)
            }
        }
    }
}
