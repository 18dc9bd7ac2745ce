/*
 * Runs a care-plan upload as a WorkManager worker and schedules it. Unlike direct API calls,
 * makeRequest hands the whole CarePlanPostRequest to
 * RemoteCarePlanRepositoryInterface.postCarePlan and does not use the authHeader it receives. The
 * worker rebuilds the request from its JSON input with gson. RequestBuilder queues a one-time
 * request that needs a connected network and uses a linear 10-second backoff. It adds
 * "trackedUploadItem" and the post entity type as tags, and stores the metadata with the request
 * id before enqueueing.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.draremex.passsystem.clean.data.entity.request.CarePlanPostRequest
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePostSimple
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.RemoteCarePlanRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Response

@StabilityInferred(parameters = 0)
class CarePlanUpdatePost(context: Context, params: WorkerParameters):BasePostSimple<Unit, CarePlanPostRequest>(context, params) {
    /**
     * This is a lazy Koin lookup, so the repository binding must exist when the worker first uses
     * it.
     */
    private val remoteCarePlanRepositoryInterface: RemoteCarePlanRepositoryInterface by inject(RemoteCarePlanRepositoryInterface::class.java)

    override fun buildLoggingString(request: CarePlanPostRequest): String {
        // The log suffix holds only the office and customer ids, each after a space.
        return " ${request.officeBid} ${request.customerBid}"

    }

    /**
     * This name links the worker to RequestBuilder, which passes the same "PostCpm" constant.
     */
    override val workTaskName = WORKTASKNAME

    override suspend fun makeRequest(
        authHeader: String,
        request: CarePlanPostRequest
    ): Response<Unit> {
        return remoteCarePlanRepositoryInterface.postCarePlan(request)
    }

    override fun transformRequest(json: String): CarePlanPostRequest {
        return gson.fromJson(json, CarePlanPostRequest::class.java)
    }

    @StabilityInferred(parameters = 1)
    class RequestBuilder(taskMetadataRepository: TaskMetadataRepository): BasePost.RequestBuilderBase<CarePlanPostRequest>(taskMetadataRepository, WORKTASKNAME,
        listOf("trackedUploadItem")){
        override suspend fun queue(workQueue: WorkQueue, postMetadata: PostMetadata) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequest.Builder(CarePlanUpdatePost::class.java)

                .setInputData(getParams(postMetadata))
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .apply {
                    for (t in tags) {
                        addTag(t)
                    }
                    // If the params map has no "postEntityType" key, parsePostEntityType gets the
                    // literal text "null".
                    addTag(parsePostEntityType(postMetadata.params["postEntityType"].toString()).name)
                }
                .build()
            // Because saving comes first, the stored queueId matches the enqueued request's id
            // from the moment it is queued.
            taskMetadataRepository.saveMetadata(postMetadata.copy(queueId = request.id.toString()))
            workQueue.enqueue(request)
        }

    }

    companion object {
        const val WORKTASKNAME = "PostCpm"
    }



}
