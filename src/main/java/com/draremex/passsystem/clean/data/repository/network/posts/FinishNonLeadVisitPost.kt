/*
 * Queues and sends the call that finishes a non-lead visit as a WorkManager job.
 * RequestBuilder.queue turns PostMetadata into a one-time work request. The request waits for a
 * network connection, retries with linear backoff and carries tags, and its id is saved in
 * TaskMetadataRepository before it is enqueued. On the worker side, transformRequest, makeRequest
 * and onResponseSuccess override BasePostSimple hooks. On success, the task's uploading flag is
 * cleared and a task update is broadcast.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters

import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.entity.request.FinishNonLeadVisitRequest
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePostSimple
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import com.draremex.passsystem.clean.presentation.ui.TaskUpdateReceiver

import java.util.concurrent.TimeUnit

import org.koin.java.KoinJavaComponent.inject

import retrofit2.Response

/**
 * Worker that posts the finishing of a non-lead visit to the pass API.
 */
class FinishNonLeadVisitPost(
  private val context: Context,
  params: WorkerParameters
) : BasePostSimple<Unit, FinishNonLeadVisitRequest>(context, params) {
  /**
   * Holds the companion constant "FinishVisit", the same name RequestBuilder passes to
   * RequestBuilderBase, so the worker and its builder agree on it.
   */
  override val workTaskName = WORKTASKNAME
  fun getWorkTaskName(): String {
    return workTaskName
  }

  /**
   * Both dependencies are resolved lazily from Koin on first access, so they must be registered
   * before makeRequest or onResponseSuccess runs.
   */
  private val passApi: PassApi by inject(PassApi::class.java)
  private val taskRepository: LocalTaskRepositoryInterface by inject(
    LocalTaskRepositoryInterface::class.java
  )

  /**
   * Puts a space before each id, e.g. office "7" and customer "12" give " 7 12".
   */
  override fun buildLoggingString(request: FinishNonLeadVisitRequest): String {
    return " " + request.officeBid + " " + request.customerBid
  }

  override suspend fun makeRequest(
    authHeader: String,
    request: FinishNonLeadVisitRequest
  ): Response<Unit> {
    // The office, customer and task ids go as separate arguments, with the body data last; the
    // response has no body value (Unit).
    return passApi.postFinishNonLeadVisit(
        authHeader,
        request.officeBid,
        request.customerBid,
        request.taskId,
        request.finishNonLeadVisitPostRequestData
    )
  }

  /**
   * Uses the inherited gson instance to turn the stored JSON back into the request object.
   */
  override fun transformRequest(json: String): FinishNonLeadVisitRequest {
    return gson.fromJson(json, FinishNonLeadVisitRequest::class.java)
  }

  override suspend fun onResponseSuccess(
    request: FinishNonLeadVisitRequest,
    response: Response<Unit>,
    postMetadata: PostMetadata
  ): ListenableWorker.Result {
    // Base success handling runs first, but its result is discarded: this method returns success
    // whatever the base returns.
    super.onResponseSuccess(request, response, postMetadata)

    // The task id comes from the post parameters, not from request.taskId; if the key is absent,
    // the flag reset and broadcast are skipped.
    val taskID = postMetadata.params["taskID"]?.toString()

    // Clear the task's uploading flag and let listeners know the task changed
    if (taskID != null) {
      taskRepository.setTaskUploadingFlag(
        taskID,
        false
      )
      context.sendBroadcast(TaskUpdateReceiver.sendIntent(taskID))
    }
    return ListenableWorker.Result.success()
  }

  /**
   * Builds and enqueues the job on the caller side, passing the task name and a list holding
   * "trackedUploadItem" to the base builder.
   */
  class RequestBuilder(
    taskMetadataRepository: TaskMetadataRepository
  ) : BasePost.RequestBuilderBase<FinishNonLeadVisitRequest>(
      taskMetadataRepository,
      WORKTASKNAME,
      listOf("trackedUploadItem")
  ) {

    override suspend fun queue(
      workQueue: WorkQueue,
      postMetadata: PostMetadata
    ) {
      // The job is held until a network connection is available.
      val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
          .build()

      // With LINEAR backoff, WorkManager multiplies 10 s by the attempt count, so retries wait
      // about 10 s, 20 s, 30 s and so on.
      val workRequestBuilder = OneTimeWorkRequestBuilder<FinishNonLeadVisitPost>()
          .setInputData(getParams(postMetadata))
          .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
          .setConstraints(constraints)

      tags.forEach {
        workRequestBuilder.addTag(it)
      }

      // A missing "postEntityType" key yields the string "null" here, which is what
      // parsePostEntityType then receives.
      workRequestBuilder
          .addTag(super.parsePostEntityType(postMetadata.params["postEntityType"].toString()).name)

      val workRequest = workRequestBuilder.build()

      // The metadata is saved with the work request id before enqueueing, so the stored record
      // already points at the job once it can start.
      taskMetadataRepository.saveMetadata(
        postMetadata.copy(
          queueId = workRequest.id.toString(),
        )
      )
      workQueue.enqueue(
        workRequest
      )
    }

  }

  companion object{
    const val WORKTASKNAME = "FinishVisit"
  }
}
