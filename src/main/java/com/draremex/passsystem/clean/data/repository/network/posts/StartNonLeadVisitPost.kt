/*
 * Sends a start-visit call for a customer without a lead through PassApi as a WorkManager worker,
 * and supplies the builder that schedules it. RequestBuilder.queue builds a one-time work request
 * from the post metadata, with tags, a network constraint and linear backoff, then saves the
 * metadata and enqueues the request. The worker's overrides give its base class what it needs:
 * transformRequest turns the stored JSON back into a request, makeRequest posts it with the
 * authorization header, and onResponseSuccess clears the task's uploading flag and broadcasts an
 * update.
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
import com.draremex.passsystem.clean.data.entity.request.StartNonLeadVisitRequest
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePostSimple
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import com.draremex.passsystem.clean.presentation.ui.TaskUpdateReceiver
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent
import retrofit2.Response

@StabilityInferred(parameters = 0)
class StartNonLeadVisitPost constructor(
    private val context: Context,
    params: WorkerParameters,
) : BasePostSimple<Unit, StartNonLeadVisitRequest>(context, params) {

    /**
     * Holds the same constant that RequestBuilder passes to its base, which ties the worker to its
     * builder.
     */
    public override val workTaskName: String = WORKTASKNAME

    /**
     * Koin resolves these lazily on first access, because the constructor receives only the
     * context and the worker parameters.
     */
    private val passApi: PassApi by KoinJavaComponent.inject(PassApi::class.java)
    private val taskRepository: LocalTaskRepositoryInterface by KoinJavaComponent.inject(LocalTaskRepositoryInterface::class.java)

    /**
     * Starts with a space, then the office bid, then the customer bid; for example, office 12 and
     * customer 34 give " 12 34".
     */
    override fun buildLoggingString(singleRequest: StartNonLeadVisitRequest): String =
        " ${singleRequest.officeBid} ${singleRequest.customerBid}"

    /**
     * Sends only the office bid, the customer bid and the visit data; unlike StartVisitPost, no
     * task id goes into the call.
     */
    override suspend fun makeRequest(
        authorizationHeader: String,
        singleRequest: StartNonLeadVisitRequest
    ): Response<Unit> =
        passApi.postStartNonLeadVisit(
            authorizationHeader,
            singleRequest.officeBid,
            singleRequest.customerBid,
            singleRequest.startVisitPostRequestData
        )

    /**
     * The base's success handling runs first, but its result is discarded, so this method always
     * returns success.
     */
    override suspend fun onResponseSuccess(
        singleRequest: StartNonLeadVisitRequest,
        response: Response<Unit>,
        postMetadata: PostMetadata
    ): Result {

        super.onResponseSuccess(singleRequest, response, postMetadata)

        // Does nothing when the metadata has no "taskID". The flag is cleared before the
        // broadcast, so a receiver that reacts to the broadcast sees the task as no longer
        // uploading.
        postMetadata.params["taskID"]?.let { taskId ->
            taskRepository.setTaskUploadingFlag(taskId = taskId.toString(), uploading = false)
            context.sendBroadcast(TaskUpdateReceiver.sendIntent(taskId.toString()))
        }

        return Result.success()
    }

    /**
     * Uses the gson instance from the base class and expects JSON that maps onto
     * StartNonLeadVisitRequest.
     */
    override fun transformRequest(serialisedSingleRequest: String): StartNonLeadVisitRequest =
        gson.fromJson(serialisedSingleRequest, StartNonLeadVisitRequest::class.java)

    /**
     * Passes "trackedUploadItem" as a tag to the base builder together with the task name.
     */
    @StabilityInferred(parameters = 1)
    class RequestBuilder(taskMetadataRepository: TaskMetadataRepository) :
        BasePost.RequestBuilderBase<StartNonLeadVisitRequest>(
            taskMetadataRepository,
            WORKTASKNAME,
            listOf("trackedUploadItem")
        ) {

        override suspend fun queue(workQueue: WorkQueue, postMetadata: PostMetadata) {

            // The work runs only while some network connection is available.
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

            // With LINEAR backoff of 10 seconds, retries wait about 10, 20, 30 seconds and so on,
            // growing by 10 seconds with each attempt.
            val uploadBuilder = OneTimeWorkRequest
                .Builder(StartNonLeadVisitPost::class.java)
                .setInputData(getParams(postMetadata))
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                .setConstraints(constraints)

            // Adds the tags held by the builder base.
            tags.forEach { tag ->
                uploadBuilder.addTag(tag)
            }

            // If "postEntityType" is missing, the null value becomes the string "null" before
            // parsing; the parsed type's name then becomes a tag.
            uploadBuilder.addTag(
                super.parsePostEntityType(postMetadata.params["postEntityType"].toString()).name
            )

            val uploadWorkRequest = uploadBuilder.build()

            // Metadata is saved, with the built request's id as its queueId, before enqueueing, so
            // the record already exists when the worker can start.
            taskMetadataRepository.saveMetadata(postMetadata.copy(queueId = uploadWorkRequest.id.toString()))

            // Enqueueing happens only after the metadata save has returned.
            workQueue.enqueue(uploadWorkRequest)
        }
    }

    companion object {
        /**
         * This name identifies the work task for both the worker and its builder.
         */
        const val WORKTASKNAME = "StartNonLeadVisit"
    }
}
