/*
 * Posts a start-visit call through PassApi as a WorkManager worker, and supplies the builder that
 * schedules it. RequestBuilder.queue turns post metadata into a network-constrained, linearly
 * backed-off one-time work request, saves the metadata under the request id and enqueues it. The
 * worker rebuilds the request from JSON and posts it with the authorization header, office bid,
 * customer bid and task id. It does not override onResponseSuccess, so success handling is left
 * entirely to the base class.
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
import com.draremex.passsystem.clean.data.entity.request.StartVisitRequest
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePostSimple
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent
import retrofit2.Response

@StabilityInferred(parameters = 0)
class StartVisitPost constructor(
    context: Context,
    params: WorkerParameters,
) : BasePostSimple<Unit, StartVisitRequest>(context, params) {

    /**
     * Matches the name that RequestBuilder passes to its base.
     */
    override val workTaskName: String = WORKTASKNAME

    /**
     * Resolved lazily from Koin because the constructor takes only the context and the worker
     * parameters.
     */
    private val passApi: PassApi by KoinJavaComponent.inject(PassApi::class.java)

    /**
     * Produces, for example, " 12 34" for office 12 and customer 34.
     */
    override fun buildLoggingString(singleRequest: StartVisitRequest): String =
        " ${singleRequest.officeBid} ${singleRequest.customerBid}"

    /**
     * Unlike StartNonLeadVisitPost, this call also sends the request's taskId.
     */
    override suspend fun makeRequest(
        authorizationHeader: String,
        singleRequest: StartVisitRequest
    ): Response<Unit> =
        passApi.postStartVisit(
            authorizationHeader,
            singleRequest.officeBid,
            singleRequest.customerBid,
            singleRequest.taskId,
            singleRequest.startVisitPostRequestData
        )


    /**
     * Parses with the base's gson; the JSON must map onto StartVisitRequest.
     */
    override fun transformRequest(serialisedSingleRequest: String): StartVisitRequest =
        gson.fromJson(serialisedSingleRequest, StartVisitRequest::class.java)

    @StabilityInferred(parameters = 1)
    class RequestBuilder(taskMetadataRepository: TaskMetadataRepository) :
        BasePost.RequestBuilderBase<StartVisitRequest>(
            taskMetadataRepository,
            WORKTASKNAME,
            listOf("trackedUploadItem")
        ) {

        override suspend fun queue(workQueue: WorkQueue, postMetadata: PostMetadata) {

            // The work waits until any network connection is present.
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

            // Retry delays grow linearly from 10 seconds: 10, 20, 30 seconds and so on.
            val uploadBuilder = OneTimeWorkRequest
                .Builder(StartVisitPost::class.java)
                .setInputData(getParams(postMetadata))
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                .setConstraints(constraints)

            tags.forEach { tag ->
                uploadBuilder.addTag(tag)
            }

            // A missing "postEntityType" reaches parsePostEntityType as the string "null".
            uploadBuilder.addTag(
                super.parsePostEntityType(postMetadata.params["postEntityType"].toString()).name
            )

            val uploadWorkRequest = uploadBuilder.build()

            // Saved before enqueueing, with the request's id as its queue id, so the metadata
            // record exists before the worker can start.
            taskMetadataRepository.saveMetadata(postMetadata.copy(queueId = uploadWorkRequest.id.toString()))

            // Enqueued only after the metadata has been saved.
            workQueue.enqueue(uploadWorkRequest)
        }
    }

    companion object {
        /**
         * This name identifies the work task for both the worker and its builder.
         */
        const val WORKTASKNAME = "StartVisit"
    }
}
